/*
 * BaseDao for ImpSqrLeitstellenTb; nextId reads this type argument to find its entity.
 */
package de.eldavex.database.dao;

import de.eldavex.database.domain.ImpSqrLeitstellenTb;

import javax.ejb.Stateless;

@Stateless
public class ImpSqrLeitstellenTbDao extends BaseDao<ImpSqrLeitstellenTb> {
}
