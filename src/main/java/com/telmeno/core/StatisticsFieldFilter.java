/*
 * A fastjson property filter that keeps a property only if some class from beanClass up to, but
 * not including, Object declares a field of that name, of any visibility. Properties that come
 * only from getters are dropped.
 */
package com.telmeno.core;

import com.alibaba.fastjson.serializer.PropertyFilter;

/**
 * 只序列化统计数据类（及其父类）声明的字段，不序列化推算出的属性
 */
public class StatisticsFieldFilter implements PropertyFilter {

    private final Class<?> beanClass;

    public StatisticsFieldFilter(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredField(name);
                return true;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return false;
    }
}
