/*
 * BaseDao for ImpAtAuftragTb; nextId reads this type argument to find its entity.
 */
package de.eldavex.database.dao;

import de.eldavex.database.domain.ImpAtAuftragTb;

import javax.ejb.Stateless;

@Stateless
public class ImpAtAuftragTbDao extends BaseDao<ImpAtAuftragTb> {
}
