package de.eldavex.database.dao;

import java.lang.reflect.ParameterizedType;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Writes import rows through the persistence unit of the exchange; the caller's transaction is
 * joined.
 */
public abstract class BaseDao<T> {

	@PersistenceContext(unitName = "mdkExchange")
	protected EntityManager entityManager;

	/**
	 * Replaces the injected EntityManager, e.g. by one outside the container.
	 */
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public void persist(T entity) {
		entityManager.persist(entity);
	}

	/**
	 * The id after the highest one in the entity's table (rows persisted so far in this
	 * transaction included), or 1 for an empty table: the first id of an import's rows.
	 */
	public Integer nextId() {
		Class<?> entity = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		Integer max = entityManager.createQuery("SELECT MAX(e.id) FROM " + entity.getSimpleName() + " e", Integer.class)
				.getSingleResult();
		return max == null ? 1 : max + 1;
	}

	/**
	 * Flushes the rows persisted so far to the database.
	 */
	public void sync() {
		entityManager.flush();
	}
}
