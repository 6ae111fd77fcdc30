package com.calverex.smart.sdk.bean;

/** A product's standard-instruction configuration. */
public class ProductStandardConfig {
    public String productId;
    private String functions;

    public String getFunctions() { return functions; }
    public void setFunctions(String functions) { this.functions = functions; }

    /** One standard function of the product (a data point parser names it). */
    public static class FunctionSchemaBean {
    }
}
