// Stand-in for AwesomeValidation's ValidationStyle (only the BASIC style the app uses).
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
