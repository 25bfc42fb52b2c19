/*
 * Holds a parsed geocoding answer: a status, then a list of results, each with its formatted
 * address and its address components, which carry long and short names and type tags.
 */
package com.telmetia.friends.searchschool;

import java.util.ArrayList;
import java.util.List;

/**
 * Geocoding answer for the device position (Google geocode JSON): the status and the address
 * components of each result, read for the city (locality) and the country.
 */
public class SearchSchoolBean {

    private String status = "";
    /**
     * The lists start empty rather than null, so a reply without results can be iterated as empty
     * unless a setter is given null.
     */
    private List<Result> results = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    /**
     * One geocoding result.
     */
    public static class Result {
        /**
         * The snake-case names mirror the geocode JSON keys, so a mapper that binds by field name
         * needs them unchanged.
         */
        private List<AddressComponent> address_components = new ArrayList<>();
        private String formatted_address = "";

        public List<AddressComponent> getAddress_components() {
            return address_components;
        }

        public void setAddress_components(List<AddressComponent> address_components) {
            this.address_components = address_components;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }
    }

    /**
     * One part of an address, e.g. locality or country.
     */
    public static class AddressComponent {
        /**
         * long_name is the full form and short_name the abbreviation, e.g. a two-letter country
         * code.
         */
        private String long_name = "";
        private String short_name = "";
        /**
         * Type tags of the component, e.g. "locality" or "country"; a component may carry several.
         */
        private List<String> types = new ArrayList<>();

        public String getLong_name() {
            return long_name;
        }

        public void setLong_name(String long_name) {
            this.long_name = long_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public List<String> getTypes() {
            return types;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }
    }
}
