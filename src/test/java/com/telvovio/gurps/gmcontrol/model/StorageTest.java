package com.telvovio.gurps.gmcontrol.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telvovio.gurps.character.PlayerCharacter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.collections.ListChangeListener;

import org.junit.Test;

public class StorageTest {

    @Test
    public void openReadsEveryPartyOfASavedFileThroughTheObservableList() throws Exception {
        Storage saved = new Storage();
        saved.createParty().addPlayerCharacter(new PlayerCharacterModel(new PlayerCharacter("Ann")));
        PlayerCharacter bob = new PlayerCharacter("Bob");
        bob.setStrength(13);
        saved.createParty().addPlayerCharacter(new PlayerCharacterModel(bob));
        File file = File.createTempFile("two", ".party");
        file.deleteOnExit();
        saved.saveAs(file);

        Storage opened = new Storage();
        final List<Party> seen = new ArrayList<>();
        opened.getParties().addListener(new ListChangeListener<Party>() {
            @Override
            public void onChanged(Change<? extends Party> c) {
                seen.addAll(c.getList());
            }
        });
        opened.open(file);

        assertEquals("[Untitled 1, Untitled 2]", seen.toString());
        PlayerCharacterModel second = opened.getParties().get(1).getPlayerList().get(0);
        assertEquals("Bob", second.characterName().get());
        assertEquals(13, second.strength().get());
        assertFalse(opened.dirtyProperty().get());
        assertEquals(file, opened.fileProperty().get());
    }
}
