/*
 * Wraps a DataHelper so that callers can insert, delete and list rows of any ORMLite-mapped
 * entity. Each method asks the helper for the entity's DAO on every call. Any SQLException from
 * the database reaches the caller.
 */
package com.example.administrator.source;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Stores and reads entities through the DAOs of a DataHelper.
 */
public class OrmliteBaseService {

    private DataHelper dataHelper;

    public OrmliteBaseService(DataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    public DataHelper getDataHelper() {
        return dataHelper;
    }

    /**
     * Inserts t as a new row through the DAO's create; the DAO is fetched again on each call
     * rather than kept in a field.
     */
    public <T, ID> void add(T t, Class<T> eClass, Class<ID> idClass) throws SQLException {
        Dao<T, ID> dao = dataHelper.getDao(eClass);
        dao.create(t);
    }

    public <T, ID> void delete(T t, Class<T> eClass, Class<ID> idClass) throws SQLException {
        Dao<T, ID> dao = dataHelper.getDao(eClass);
        dao.delete(t);
    }

    public <T, ID> List<T> queryForAll(Class<T> eClass, Class<ID> idClass) throws SQLException {
        Dao<T, ID> dao = dataHelper.getDao(eClass);
        return dao.queryForAll();
    }
}
