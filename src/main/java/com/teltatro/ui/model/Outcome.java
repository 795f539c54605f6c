/*
 * Keeps only an outcome's odd value: of its eleven constructor arguments, only oddValue is stored.
 */
package com.teltatro.ui.model;

public class Outcome {
    // the odd's value
    public String value;

    public Outcome(String subTypeId, String outcomeId, String outcomeKey, String active, int status, int producer,
                   String oddType, String outcomeName, String oddValue, String prevOddValue, String specifiers) {
        this.value = oddValue;
    }
}
