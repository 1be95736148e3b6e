package com.elridor.struct;

import java.io.Serializable;
import java.util.List;

/**
 * Java bean class of one demographic filter of a search topo task: the named value must equal the
 * one value given (EQUAL), or lie between the low and the high value given (RANGE).
 *
 */
public class PersonDemographicFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private DemographicFilterType type;
    private DemographicFilterSymbol symbol;
    private List<String> values;

    public String getName() {
        return name;
    }

    public PersonDemographicFilter setName(String name) {
        this.name = name;
        return this;
    }

    public DemographicFilterType getType() {
        return type;
    }

    public PersonDemographicFilter setType(DemographicFilterType type) {
        this.type = type;
        return this;
    }

    public DemographicFilterSymbol getSymbol() {
        return symbol;
    }

    public PersonDemographicFilter setSymbol(DemographicFilterSymbol symbol) {
        this.symbol = symbol;
        return this;
    }

    public List<String> getValues() {
        return values;
    }

    public PersonDemographicFilter setValues(List<String> values) {
        this.values = values;
        return this;
    }
}
