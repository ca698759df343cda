/*
 * Enumerates target products; each identifier is sent as the product header on settings requests.
 */
package jp.co.sysazo.cogbot;

public enum Product {

    JTB("jtb-travel");

    private String identifier;

    Product(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
