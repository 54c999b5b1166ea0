package de.eldavex.database.dao;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Asks the database for its current time, so that a caller sees the database answer.
 */
@Stateless
public class PingDao {

	@PersistenceContext(unitName = "mdkExchange")
	private EntityManager entityManager;

	public String ping() {
		return String.valueOf(entityManager.createNativeQuery("SELECT CAST(CURRENT_TIMESTAMP AS TIMESTAMP)").getSingleResult());
	}
}
