/*
 * Returns every observable a player character model exposes, in the form a JavaFX observable-list
 * extractor takes, so changes inside each character get reported.
 */
package com.telvovio.gurps.gmcontrol.util;

import com.telvovio.gurps.gmcontrol.model.PlayerCharacterModel;

import javafx.beans.Observable;
import javafx.util.Callback;

public class PlayerExtractor implements Callback<PlayerCharacterModel, Observable[]> {

    @Override
    public Observable[] call(final PlayerCharacterModel p) {
        return p.getAllObservables();
    }
}
