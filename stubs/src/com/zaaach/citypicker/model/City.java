// Small replacement for the CityPicker library's City model,
// written for this project because the library is not served.
package com.zaaach.citypicker.model;

public class City {
    private final String name;

    public City(String name, String province, String pinyin, String code) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
