/*
 * Holds one Competition together with its list of MatchWithOutcomes, both as public fields set
 * once by the constructor.
 */
package com.teltatro.ui.model;

import java.util.List;

public class CompetitionWithMatches {
    public Competition competition;
    public List<MatchWithOutcomes> matches;

    public CompetitionWithMatches(Competition competition, List<MatchWithOutcomes> matches) {
        this.competition = competition;
        this.matches = matches;
    }
}
