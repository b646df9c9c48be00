/*
 * Returns the observables a Party exposes, in the form a JavaFX observable-list extractor takes,
 * so changes inside elements get reported.
 */
package com.telvovio.gurps.gmcontrol.util;

import com.telvovio.gurps.gmcontrol.model.Party;

import javafx.beans.Observable;
import javafx.util.Callback;

public class PartyExtractor implements Callback<Party, Observable[]> {

    @Override
    public Observable[] call(final Party party) {
        return party.getAllObservables();
    }
}
