/*
 * Pairs one Match with its Outcome list; both references are kept as passed, so later changes to
 * that list show through here.
 */
package com.teltatro.ui.model;

import java.util.List;

public class MatchWithOutcomes {
    public Match match;
    public List<Outcome> outcomes;

    public MatchWithOutcomes(Match match, List<Outcome> outcomes) {
        this.match = match;
        this.outcomes = outcomes;
    }
}
