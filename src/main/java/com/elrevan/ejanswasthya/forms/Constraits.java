package com.elrevan.ejanswasthya.forms;

/**
 * A constraint on a question's answer. Questions carries a list of them; the checklist tables
 * keep the constraint in the question row itself, so nothing fills it yet.
 */
public class Constraits {
}
