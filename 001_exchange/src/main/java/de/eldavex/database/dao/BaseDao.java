package de.eldavex.database.dao;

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
	 * Flushes the rows persisted so far to the database.
	 */
	public void sync() {
		entityManager.flush();
	}
}
