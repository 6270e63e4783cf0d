package com.iss.ketan.rmi;

public interface IPSearchCriteriaIfc {//just a marker interface
}
