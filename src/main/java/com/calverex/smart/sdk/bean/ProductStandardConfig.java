package com.calverex.smart.sdk.bean;

/** A product's standard-instruction configuration. */
public class ProductStandardConfig {
    public String productId;
    private String functions;

    public String getFunctions() { return functions; }
    public void setFunctions(String functions) { this.functions = functions; }

    /** One standard function of the product (a data point parser names it). */
    public static class FunctionSchemaBean {
        /** The standard code the data point maps to (e.g. "temp_value"). */
        private String standardCode;
        /** How the data point's value maps to the standard one. */
        private String strategyCode;

        public String getStandardCode() { return standardCode; }
        public void setStandardCode(String standardCode) { this.standardCode = standardCode; }
        public String getStrategyCode() { return strategyCode; }
        public void setStrategyCode(String strategyCode) { this.strategyCode = strategyCode; }
    }
}
