package com.dratera.lib.view.search;

import java.util.List;

/**
 * 过滤策略
 * @param <T> 泛型
 */
interface FileterStrategy<T> {

    /**
     *  判断结果是否匹配.
     * @param value  value.
     * @param constraint key
     * @return True if matches..
     */
    boolean matches(T value, CharSequence constraint);

    /**
     * 设置待过滤的数据
     * @param list items
     */
    void setItems(List<T> list);


    /**
     * 将对象转化为显示文字.
     * @param object 实例.
     * @return  转化后的显示内容
     */
    CharSequence toDisplayText(Object object);
}
