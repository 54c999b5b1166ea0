/*
 * BaseDao for ImpMdkIkReferenzTb; nextId reads this type argument to find its entity.
 */
package de.eldavex.database.dao;

import de.eldavex.database.domain.ImpMdkIkReferenzTb;

import javax.ejb.Stateless;

@Stateless
public class ImpMdkIkReferenzTbDao extends BaseDao<ImpMdkIkReferenzTb> {
}
