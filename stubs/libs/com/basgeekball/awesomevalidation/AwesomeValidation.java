// Stand-in for AwesomeValidation: regex rules on EditText fields, shown BASIC-style via setError.
package com.basgeekball.awesomevalidation;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private final List<EditText> fields = new ArrayList<>();
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(EditText field, String regex, String errMsg) {
        fields.add(field);
        patterns.add(Pattern.compile(regex));
        messages.add(errMsg);
    }

    /**
     * Checks every rule against its field's current text (whole-text match). A field that fails
     * gets the message of its first failing rule as error; a field that passes all its rules has
     * its error cleared. Returns true when all rules pass (also when there are none).
     */
    public boolean validate() {
        Map<EditText, String> errors = new LinkedHashMap<>();
        for (int i = 0; i < fields.size(); i++) {
            EditText field = fields.get(i);
            CharSequence text = field.getText();
            boolean ok = patterns.get(i).matcher(text == null ? "" : text.toString()).matches();
            if (!errors.containsKey(field) || errors.get(field) == null) {
                errors.put(field, ok ? null : messages.get(i));
            }
        }
        boolean valid = true;
        for (Map.Entry<EditText, String> e : errors.entrySet()) {
            e.getKey().setError(e.getValue());
            if (e.getValue() != null) {
                valid = false;
            }
        }
        return valid;
    }
}
