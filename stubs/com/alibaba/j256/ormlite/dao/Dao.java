/*
 * Stand-in for the renamed ORM's Dao (not served under this name): the served ORM's own
 * (com.j256.ormlite) under this name; every call goes to the served DAO.
 */
package com.alibaba.j256.ormlite.dao;

import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.SQLException;

public interface Dao<T, ID> extends com.j256.ormlite.dao.Dao<T, ID> {

    /** The served ORM's DAO of clazz on source (DaoManager keeps one per class), under this name. */
    @SuppressWarnings("unchecked")
    static <D extends Dao<T, ?>, T> D createDao(ConnectionSource source, Class<T> clazz) {
        com.j256.ormlite.dao.Dao<T, ?> served;
        try {
            served = DaoManager.createDao(source, clazz);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not create the Dao of " + clazz, e);
        }
        return (D) Proxy.newProxyInstance(Dao.class.getClassLoader(), new Class<?>[]{Dao.class}, (proxy, method, args) -> {
            try {
                return method.invoke(served, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
