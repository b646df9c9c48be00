/*
 * Checks Storage's file round trip: parties written by saveAs are read back by open into a fresh
 * Storage with names, characters and stats intact. Failure cases check that a bad open keeps the
 * existing parties and a failed save keeps the storage dirty and without a file.
 */
package com.telvovio.gurps.gmcontrol.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telvovio.gurps.character.PlayerCharacter;

import java.io.File;
import java.io.FileWriter;
import java.io.UncheckedIOException;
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
        // Each change event adds the whole list to seen. If open added the two parties one at a
        // time, seen would be [Untitled 1, Untitled 1, Untitled 2], so the exact result shows a
        // single change.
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
        // A freshly opened file is not dirty and becomes the storage's file.
        assertFalse(opened.dirtyProperty().get());
        assertEquals(file, opened.fileProperty().get());
    }

    @Test
    public void openKeepsLineBreaksAndReadsAnUnnamedPartyAsEmpty() throws Exception {
        Storage saved = new Storage();
        // A line break in a name must survive the save.
        saved.createParty().setName("Red\nBlue");
        // Added directly rather than through createParty, so this party has no name and must read
        // back as "".
        saved.getParties().add(new Party());
        File file = File.createTempFile("names", ".party");
        file.deleteOnExit();
        saved.saveAs(file);

        Storage opened = new Storage();
        opened.open(file);
        assertEquals("Red\nBlue", opened.getParties().get(0).getName());
        assertEquals("", opened.getParties().get(1).getName());
    }

    @Test
    public void aFailedOpenOrSaveThrowsAndLeavesTheStorageAsItWas() throws Exception {
        Storage storage = new Storage();
        storage.createParty();
        File bad = File.createTempFile("bad", ".party");
        bad.deleteOnExit();
        // Content that is not in the party format makes open throw, and the one party already
        // present must remain.
        try (FileWriter writer = new FileWriter(bad)) {
            writer.write("not a party");
        }
        try {
            storage.open(bad);
            fail();
        } catch (RuntimeException e) {
            assertEquals(1, storage.getParties().size());
        }
        try {
            // The parent directory does not exist, so writing fails; the storage must still be
            // dirty and have no file.
            storage.saveAs(new File(bad.getPath() + ".missing", "x.party"));
            fail();
        } catch (UncheckedIOException e) {
            assertTrue(storage.dirtyProperty().get());
            assertEquals(null, storage.fileProperty().get());
        }
    }
}
