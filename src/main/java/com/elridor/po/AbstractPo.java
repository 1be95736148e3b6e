/*
 * Base class for persistent objects keyed by a BSON Document _id. Its copy helpers move same-named
 * bean properties between the object and its value-object type T through Spring's
 * BeanUtils.copyProperties.
 */
package com.elridor.po;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import org.bson.Document;
import org.springframework.beans.BeanUtils;

/**
 * The base class for all persistent objects.
 */
public abstract class AbstractPo<T> implements Serializable {
    @ApiModelProperty(hidden = true)
    protected Document _id;

    public AbstractPo() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AbstractPo{");
        sb.append("_id=").append(_id);
        sb.append('}');
        return sb.toString();
    }

    public Document get_id() {
        return _id;
    }

    public void set_id(final Document _id) {
        this._id = _id;
    }

    /**
     * Copies shallowly: nested objects and collections are shared by reference, not cloned.
     * Properties with no matching name or no setter on the target are skipped.
     */
    public void copyFromVo(T vo) {
        BeanUtils.copyProperties(vo, this);
    }

    public void copyToVo(T vo) throws Exception {
        BeanUtils.copyProperties(this, vo);
    }
}
