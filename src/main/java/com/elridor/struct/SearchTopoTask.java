/*
 * Carries the inputs for one search topo request as a serializable bean: a transaction id, model
 * id and model bytes, a watch list id, a candidate count, a same-person flag, template ids and
 * template bytes, and optional demographic filters. Every setter returns this, so a task can be
 * built in one chained expression, and getters hand back the stored references rather than copies.
 */
package com.elridor.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java bean class of search topo task, which contains all of the parameter for search topo service.
 *
 */
public class SearchTopoTask implements Serializable {
    /**
     * Fixed so that serialized tasks keep matching this class while its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String transactionId;
    private String modelId;
    private String watchListId;
    private int candidate;
    private boolean isFilterSamePerson;
    /**
     * Starts as an empty list so callers can add ids through the getter without first calling the
     * setter.
     */
    private List<String> templateIdList = new ArrayList<>();
    /**
     * Also starts empty; each element is a raw template byte array.
     */
    private List<byte[]> templateList = new ArrayList<>();
    private byte[] model;

    /**
     * Left null until set, unlike the two template lists, so readers must handle a missing filter
     * list.
     */
    private List<PersonDemographicFilter> demographicFilters;

    public String getTransactionId() {
        return transactionId;
    }

    public SearchTopoTask setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public String getModelId() {
        return modelId;
    }

    public SearchTopoTask setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

    public String getWatchListId() {
        return watchListId;
    }

    public SearchTopoTask setWatchListId(String watchListId) {
        this.watchListId = watchListId;
        return this;
    }

    public int getCandidate() {
        return candidate;
    }

    public SearchTopoTask setCandidate(int candidate) {
        this.candidate = candidate;
        return this;
    }

    public boolean isFilterSamePerson() {
        return isFilterSamePerson;
    }

    /**
     * The argument is stored unchanged in isFilterSamePerson, which isFilterSamePerson() then
     * returns.
     */
    public SearchTopoTask setFilterSamePerson(boolean isIncludeSamePerson) {
        this.isFilterSamePerson = isIncludeSamePerson;
        return this;
    }

    public List<String> getTemplateIdList() {
        return templateIdList;
    }

    public SearchTopoTask setTemplateIdList(List<String> templateIdList) {
        // Replaces the list reference itself, so a null argument overwrites the empty default.
        this.templateIdList = templateIdList;
        return this;
    }

    public List<byte[]> getTemplateList() {
        return templateList;
    }

    public SearchTopoTask setTemplateList(List<byte[]> templateList) {
        this.templateList = templateList;
        return this;
    }

    public byte[] getModel() {
        return model;
    }

    public SearchTopoTask setModel(byte[] model) {
        this.model = model;
        return this;
    }

    public List<PersonDemographicFilter> getDemographicFilters() {
        return demographicFilters;
    }

    public SearchTopoTask setDemographicFilters(List<PersonDemographicFilter> demographicFilters) {
        this.demographicFilters = demographicFilters;
        return this;
    }
}
