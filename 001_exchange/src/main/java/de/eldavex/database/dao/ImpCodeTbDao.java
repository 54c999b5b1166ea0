/*
 * BaseDao for ImpCodeTb; nextId reads this type argument to find its entity.
 */
package de.eldavex.database.dao;

import de.eldavex.database.domain.ImpCodeTb;

import javax.ejb.Stateless;

@Stateless
public class ImpCodeTbDao extends BaseDao<ImpCodeTb> {
}
