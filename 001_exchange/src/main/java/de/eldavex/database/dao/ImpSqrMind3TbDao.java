/*
 * BaseDao for ImpSqrMind3Tb; nextId reads this type argument to find its entity.
 */
package de.eldavex.database.dao;

import de.eldavex.database.domain.ImpSqrMind3Tb;

import javax.ejb.Stateless;

@Stateless
public class ImpSqrMind3TbDao extends BaseDao<ImpSqrMind3Tb> {
}
