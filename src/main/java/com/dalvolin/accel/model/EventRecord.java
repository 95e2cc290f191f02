/*
 * Holds one timestamped, named event with an optional parameter map, and gives it value equality
 * over all three parts. equals compares parameter values as character sequences through
 * StringUtil.equals, while hashCode folds each entry's key hash with the hash of its value's
 * toString, so records with the same text content hash alike. Iteration yields the map's entries,
 * or an EventRecordIterator when no map was given.
 */
package com.dalvolin.accel.model;

import com.dalvolin.core.util.StringUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * 代表这次记录的事件
 */
public final class EventRecord implements Iterable {

    /**
     * 事件发生时间
     */
    public final long timestamp;
    /**
     * 事件名称
     */
    public final String name;
    /**
     * 事件参数列表
     */
    private final Map params;

    /**
     * 构造方法
     *
     * @param name          :事件名称
     * @param timestamp     :事件触发时间
     * @param params        :事件参数
     */
    public EventRecord(String name, long timestamp, Map params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }

    /**
     * 获取参数列表的长度
     * @return :事件参数列表size, 如果此时参数列表为null, 返回0
     */
    public final int size() {
        return this.params == null ? 0 : this.params.size();
    }

    /**
     * 判断两个事件记录是否相等
     * <p>
     * 只有时间、事件名称和参数完全相同时才返回true
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) return false;

        if (this == o) return true;

        if (!(o instanceof EventRecord)) return false;
        EventRecord other = (EventRecord) o;  // 强转
        if (this.timestamp != other.timestamp) return false;
        if (!StringUtil.equals(this.name, other.name)) return false;

        Map first = this.params;
        Map second = other.params;
        // 如果param都指向null, 两者肯定一样
        if (first == null) {
            return second == null;
        } else if (second == null) {
            return false;
        }

        // Differing sizes rule out equality early, and with equal sizes the loop below only has to
        // look up the first map's keys in the second map.
        if (first.size() != second.size()) return false;
        /*
         * 先获取其中一个map的iterator, 再和第二个map比较
         */
        for (Object item : first.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            // Keys are cast to String and values to CharSequence, so a map holding other types
            // throws ClassCastException during comparison.
            String key = (String) entry.getKey();
            CharSequence firstValue = (CharSequence) entry.getValue();
            CharSequence secondValue = (CharSequence) second.get(key);
            if (!StringUtil.equals(firstValue, secondValue)) return false;
        }

        return true;
    }

    /**
     * 与equals一致: 时间、事件名称和参数内容都相同的记录, hash也相同
     */
    @Override
    public final int hashCode() {
        // Mixes the high and low 32 bits of the timestamp in the same way as Long.hashCode, then
        // adds the name hash; for example, timestamp 5 with a null name gives 31 * 5 = 155.
        int hash = 31 * (int) (this.timestamp ^ (this.timestamp >>> 32)) + (this.name == null ? 0 : this.name.hashCode());
        if (this.params != null) {
            for (Object item : this.params.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Entries are added together, so iteration order does not affect the result, and
                // values are hashed through toString so that equal text gives an equal hash.
                hash += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.toString().hashCode());
            }
        }
        return hash;
    }

    /**
     * 获取事件参数的Iterator
     * <p>
     * 如果参数不为null, 则返回内部的map的entrySet的iterator,
     * 否则返回{@link EventRecordIterator}
     *
     * @return :iterator
     */
    @Override
    public final Iterator iterator() {
        return this.params != null ? this.params.entrySet().iterator() : new EventRecordIterator(this);
    }
}
