/*
 * Declares the user DAO over IMUser rows keyed by Long, adding inserts from one full vCard proto
 * or a list of lite vCard protos.
 */
package com.dratera.lannono.data.helper;

import com.j256.ormlite.dao.Dao;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.proto.ZHUserVCardLiteProto;
import com.dratera.lannono.proto.ZHUserVCardProto;

import java.sql.SQLException;
import java.util.List;

public interface IUserDao extends Dao<IMUser, Long>{
	/**
	 * 插入完整版VCard
	 */
	public void insert(ZHUserVCardProto.ZHUserVCard data) throws SQLException;

	public void insert(List<ZHUserVCardLiteProto.ZHUserVCardLite> data) throws SQLException;
}
