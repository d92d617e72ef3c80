// Small replacement for the CityPicker library's LocatedCity model,
// written for this project because the library is not served.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, "", code);
    }
}
