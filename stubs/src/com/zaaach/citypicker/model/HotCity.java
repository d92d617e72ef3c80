// Small replacement for the CityPicker library's HotCity model,
// written for this project because the library is not served.
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, "", code);
    }
}
