/*
 * Holds three rule values from a server reply as plain strings, each with a getter and a setter.
 * Nothing here parses, checks or defaults them.
 */
package cn.brivitro.supplies.modle.response;

/**
 * 规则返回对象
 *
 */
public class RepRegularVo {
    /**
     * Every field stays null until its setter is called.
     */
    private String electronic_surface_single_rule;
    private String number_of_rules;
    private String package_of_rules;

    public String getElectronic_surface_single_rule() {
        return electronic_surface_single_rule;
    }

    public void setElectronic_surface_single_rule(String electronic_surface_single_rule) {
        this.electronic_surface_single_rule = electronic_surface_single_rule;
    }

    public String getNumber_of_rules() {
        return number_of_rules;
    }

    public void setNumber_of_rules(String number_of_rules) {
        this.number_of_rules = number_of_rules;
    }

    public String getPackage_of_rules() {
        return package_of_rules;
    }

    public void setPackage_of_rules(String package_of_rules) {
        this.package_of_rules = package_of_rules;
    }
}
