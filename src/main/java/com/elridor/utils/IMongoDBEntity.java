package com.elridor.utils;

import java.util.Calendar;

/**
 * An entity stored in MongoDB, with its id and its creation and modification times.
 *
 */
public interface IMongoDBEntity {
    String getId();

    void setId(String id);

    Calendar getCreateTime();

    void setCreateTime(Calendar createTime);

    Calendar getModifyTime();

    void setModifyTime(Calendar modifyTime);
}
