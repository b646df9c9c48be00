/*
 * Tests the GM control window end to end on the real JavaFX toolkit. The static block starts the
 * toolkit once and records any exception that escapes on its thread. @Before builds the window
 * through Main, and @After hides every window and fails the test if such an exception was
 * recorded. Each test pushes its steps onto the FX thread with fx, finds buttons by their text
 * with press, and finds nodes by CSS id through small lookup helpers.
 */
package com.telvovio.gurps.gmcontrol.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvovio.gurps.character.PlayerCharacter;
import com.telvovio.gurps.gmcontrol.Main;
import com.telvovio.gurps.gmcontrol.model.Party;
import com.telvovio.gurps.gmcontrol.model.PlayerCharacterModel;
import com.telvovio.gurps.gmcontrol.model.Storage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.event.Event;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the main window as Main starts it, on the JavaFX thread. Each test first answers the
 * start popup, whose nested event loop runs the calls made while it is open.
 */
public class GmControlTest {

    /**
     * Written by the FX thread's handler and read on the test thread; cleared before each test and
     * checked after it.
     */
    private static Throwable uncaught;

    static {
        // Platform.startup may run only once per JVM, which the static block ensures; its Runnable
        // runs on the FX thread, so the handler lands on that thread.
        Platform.startup(new Runnable() {
            @Override
            public void run() {
                // Exceptions from event handlers end up here instead of on the test thread;
                // keeping the throwable lets closeWindows fail the test that caused it.
                Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable e) {
                        e.printStackTrace();
                        uncaught = e;
                    }
                });
            }
        });
        // Without this, hiding the last window, as closeWindows or a Cancel answer does, would
        // shut the toolkit down and later runLater calls would never run.
        Platform.setImplicitExit(false);
    }

    private Stage stage;

    @Before
    public void start() throws Exception {
        // Cleared so an exception left from an earlier test is not blamed on this one.
        uncaught = null;
        // Stages may only be created on the FX thread, so Main.start runs there; the stage is read
        // back through Main.primaryStage, which start sets.
        stage = fx(new Callable<Stage>() {
            @Override
            public Stage call() {
                new Main().start(new Stage());
                return Main.primaryStage;
            }
        });
    }

    @After
    public void closeWindows() throws Exception {
        fx(new Callable<Object>() {
            @Override
            public Object call() {
                // Hiding a window removes it from Window.getWindows, so the loop walks a copy of
                // the list.
                for (Window window : new ArrayList<>(Window.getWindows())) {
                    window.hide();
                }
                return null;
            }
        });
        // Checked after hiding, so an exception thrown while the windows close also fails the
        // test.
        assertNull(uncaught);
    }

    @Test
    public void startShowsUntitledAndThePopupWhoseCancelQuits() throws Exception {
        assertEquals("Untitled", stage.getTitle());
        answer("Cancel");
        assertFalse(fx(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stage.isShowing();
            }
        }));
    }

    @Test
    public void closingThePopupWithoutAnAnswerQuitsLikeCancel() throws Exception {
        // Hides every window but the main one, which closes the start popup without pressing any
        // of its buttons.
        fx(new Callable<Object>() {
            @Override
            public Object call() {
                for (Window window : new ArrayList<>(Window.getWindows())) {
                    if (window != stage) {
                        window.hide();
                    }
                }
                return null;
            }
        });
        assertFalse(fx(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stage.isShowing();
            }
        }));
    }

    @Test
    public void newStartsEmptyAndAddPartyOpensEachInItsOwnTab() throws Exception {
        answer("New");
        fx(new Callable<Object>() {
            @Override
            public Object call() {
                // A New answer leaves the party list empty; each Add party appends a party named
                // Untitled n and opens a tab for it.
                assertTrue(partyList().getItems().isEmpty());
                press(root(), "Add party");
                press(root(), "Add party");
                assertEquals("[Untitled 1, Untitled 2]", partyList().getItems().toString());
                assertEquals("Untitled 2", tabs().getTabs().get(1).getText());
                return null;
            }
        });
    }

    @Test
    public void viewOpensNoPartyTwiceAndDeleteRemovesTheSelectedOne() throws Exception {
        answer("New");
        fx(new Callable<Object>() {
            @Override
            public Object call() {
                press(root(), "Add party");
                press(root(), "Add party");
                // View party stays disabled until a party is selected.
                assertTrue(root().lookup("#viewPartyButton").isDisable());
                partyList().getSelectionModel().select(0);
                press(root(), "View party");
                // The first party already has a tab, so viewing it adds no third one.
                assertEquals(2, tabs().getTabs().size());
                // Delete removes the selected party, index 0, leaving only Untitled 2.
                press(root(), "Delete party");
                assertEquals("[Untitled 2]", partyList().getItems().toString());
                return null;
            }
        });
    }

    @Test
    public void typingInTheNameFieldRenamesTheParty() throws Exception {
        final Node tab = newPartyTab();
        fx(new Callable<Object>() {
            @Override
            public Object call() {
                ((TextField) tab.lookup("#name")).setText("Heroes");
                // The name field writes straight to the Party in the list.
                assertEquals("Heroes", partyList().getItems().get(0).getName());
                return null;
            }
        });
    }

    @Test
    public void addCharacterSelectsItsRowAndSelectingARowShowsThatCharacter() throws Exception {
        final Node tab = newPartyTab();
        fx(new Callable<Object>() {
            @Override
            public Object call() {
                press(tab, "Add character");
                press(tab, "Add character");
                TableView<PlayerCharacterModel> table = table(tab);
                // After two adds, index 1 is selected: the new row, not the first.
                assertEquals(1, table.getSelectionModel().getSelectedIndex());
                assertTrue(detail(tab).isVisible());
                // The name is set on row 0's model while row 1 is selected; selecting row 0 must
                // then show it in the detail pane's field.
                table.getItems().get(0).characterName().set("Ann");
                table.getSelectionModel().clearAndSelect(0);
                assertEquals("Ann", ((TextField) detail(tab).lookup("#characterName")).getText());
                return null;
            }
        });
    }

    @Test
    public void detailFieldsEditTheCharacterAndItsRowRefusingLettersAndEmptyNumbers() throws Exception {
        final Node tab = newPartyTab();
        fx(new Callable<Object>() {
            @Override
            public Object call() {
                press(tab, "Add character");
                // CSS and layout are applied so the detail pane's fields exist before the lookup.
                layout();
                TextField st = (TextField) detail(tab).lookup("#st");
                st.setText("1");
                // The caret goes to the end so the typed keys append after "1".
                st.end();
                // The letter is refused and the digit accepted, so the text becomes "12".
                st.fireEvent(new KeyEvent(KeyEvent.KEY_TYPED, "a", "", KeyCode.UNDEFINED, false, false, false, false));
                st.fireEvent(new KeyEvent(KeyEvent.KEY_TYPED, "2", "", KeyCode.UNDEFINED, false, false, false, false));
                assertEquals("12", st.getText());
                // Emptying the field does not write through: the model keeps 12.
                st.setText("");
                assertEquals(12, table(tab).getItems().get(0).strength().get());
                // Layout builds the table's cells, so the row's own #st field can be looked up and
                // must show the model's 12.
                layout();
                assertEquals("12", ((TextField) table(tab).lookup("#st")).getText());
                return null;
            }
        });
    }

    @Test
    public void deleteCharacterRemovesTheRowAndLeavesNoStaleOne() throws Exception {
        final Node tab = newPartyTab();
        fx(new Callable<Object>() {
            @Override
            public Object call() {
                press(tab, "Add character");
                press(tab, "Add character");
                layout();
                table(tab).getSelectionModel().clearAndSelect(0);
                press(tab, "Delete character");
                layout();
                assertEquals(1, table(tab).getItems().size());
                // With one row left, any cell for a higher index must have lost its graphic and
                // the cell for index 0 must not be empty; cells at index -1 are not in use and are
                // skipped.
                for (Node cell : table(tab).lookupAll(".table-cell")) {
                    if (((TableCell<?, ?>) cell).getIndex() > 0) {
                        assertNull(((TableCell<?, ?>) cell).getGraphic());
                    } else if (((TableCell<?, ?>) cell).getIndex() == 0) {
                        assertFalse(((TableCell<?, ?>) cell).isEmpty());
                    }
                }
                return null;
            }
        });
    }

    @Test
    public void aClosedTabOpensAgainOnViewAfterARename() throws Exception {
        final Node tab = newPartyTab();
        fx(new Callable<Object>() {
            @Override
            public Object call() {
                ((TextField) tab.lookup("#name")).setText("Heroes");
                press(root(), "Add party");
                ((TextField) tabs().getTabs().get(1).getContent().lookup("#name")).setText("Heroes");
                Tab opened = tabs().getTabs().get(0);
                // Both parties are named Heroes, so this checks which tab belongs to which party.
                assertEquals("Heroes", opened.getText());
                // What the tab's close button does.
                tabs().getTabs().remove(opened);
                Event.fireEvent(opened, new Event(Tab.CLOSED_EVENT));
                // The other party of the same name keeps its tab.
                assertEquals(1, tabs().getTabs().size());
                // Viewing the first party again opens a new tab after the other party's, showing
                // that tabs are tracked per party, not per name.
                partyList().getSelectionModel().select(0);
                press(root(), "View party");
                assertEquals("Heroes", tabs().getTabs().get(1).getText());
                return null;
            }
        });
    }

    @Test
    public void addToCombatPrintsThePartyInTurnOrder() throws Exception {
        final Node tab = newPartyTab();
        String printed = fx(new Callable<String>() {
            @Override
            public String call() {
                press(tab, "Add character");
                press(tab, "Add character");
                press(tab, "Add character");
                List<PlayerCharacterModel> players = table(tab).getItems();
                // Expected order: Ann at speed 6.0 first, then Bob and Cid, both at 5.25, with
                // Bob's dexterity 12 ahead of Cid's 11.
                character(players.get(0), "Cid", 5.25, 11);
                character(players.get(1), "Ann", 6.0, 10);
                character(players.get(2), "Bob", 5.25, 12);
                // System.out is captured to read what Add to combat prints, and restored in
                // finally so a failure leaves later output uncaptured.
                PrintStream out = System.out;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                System.setOut(new PrintStream(bytes, true));
                try {
                    press(tab, "Add to combat");
                    // Characters already in combat are not added again.
                    press(tab, "Add to combat");
                } finally {
                    System.setOut(out);
                }
                return bytes.toString();
            }
        });
        // (?s) lets . match line breaks; each name must follow an = and precede a comma, in the
        // order Ann, Bob, Cid.
        assertTrue(printed, printed.matches("(?s).*=Ann,.*=Bob,.*=Cid,.*"));
    }

    @Test
    public void saveIsEnabledOnlyWithAFileAndChangesAndARenameMarksTheTitle() throws Exception {
        // Cancel closes the window Main built; the test then builds its own from the same FXML so
        // it can reach the controller.
        answer("Cancel");
        final FXMLLoader loader = new FXMLLoader(Main.class.getResource("/com/telvovio/gurps/gmcontrol/view/AppFrame.fxml"));
        stage = fx(new Callable<Stage>() {
            @Override
            public Stage call() throws Exception {
                // As Main.start, keeping the controller.
                Main.primaryStage = new Stage();
                Main.primaryStage.setScene(new Scene((Parent) loader.load()));
                Main.primaryStage.show();
                return Main.primaryStage;
            }
        });
        // The new window shows its own start popup, which must be answered too.
        answer("New");
        fx(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                AppFrameController frame = loader.getController();
                assertTrue(frame.saveMenuItem.isDisable());
                // The storage is reached by reflection on the controller's storageProperty field,
                // which the test cannot access otherwise.
                Field field = AppFrameController.class.getDeclaredField("storageProperty");
                field.setAccessible(true);
                Storage storage = ((ObjectProperty<Storage>) field.get(frame)).get();
                File file = File.createTempFile("party", ".party");
                file.deleteOnExit();
                press(root(), "Add party");
                Node tab = tabs().getTabs().get(0).getContent();
                press(tab, "Add character");
                // Saving sets the title to the file name and leaves Save disabled, as nothing is
                // unsaved.
                storage.saveAs(file);
                assertEquals(file.getName(), stage.getTitle());
                assertTrue(frame.saveMenuItem.isDisable());

                ((TextField) tab.lookup("#name")).setText("Heroes");
                // A rename marks the storage changed: the title gains a bullet prefix and Save is
                // enabled.
                assertEquals("\u2022 " + file.getName(), stage.getTitle());
                assertFalse(frame.saveMenuItem.isDisable());
                layout();
                // After layout the party list's cell shows the new name.
                assertEquals("Heroes", ((ListCell<?>) partyList().lookup(".list-cell")).getText());

                // Saving to the known file removes the bullet and disables Save again.
                frame.saveFile(null);
                assertEquals(file.getName(), stage.getTitle());
                assertTrue(frame.saveMenuItem.isDisable());
                table(tab).getItems().get(0).characterName().set("Ann");
                // Editing a character inside the party also marks the title.
                assertEquals("\u2022 " + file.getName(), stage.getTitle());
                // New file leaves nothing open: Close is disabled and the title returns to
                // Untitled.
                frame.newFile();
                assertTrue(frame.closeMenuItem.isDisable());
                assertEquals("Untitled", stage.getTitle());
                return null;
            }
        });
    }

    /**
     * Answers New, adds one party and returns its tab's content after layout, so lookups inside
     * the tab find its nodes.
     */
    private Node newPartyTab() throws Exception {
        answer("New");
        return fx(new Callable<Node>() {
            @Override
            public Node call() {
                press(root(), "Add party");
                layout();
                return tabs().getTabs().get(0).getContent();
            }
        });
    }

    /**
     * Fires the named button on the first window other than the main one that has it, and fails if
     * none does. It returns as soon as a button fires, since firing can close the popup and change
     * the window list being walked.
     */
    private void answer(final String option) throws Exception {
        assertTrue(fx(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Window window : Window.getWindows()) {
                    if (window != stage && press(window.getScene().getRoot(), option)) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    /**
     * lookupAll on the button style class also matches the root itself; the first Button with
     * exactly this text is fired. fire does nothing on a disabled button, yet press still returns
     * true.
     */
    private static boolean press(Node root, String text) {
        for (Node node : root.lookupAll(".button")) {
            if (node instanceof Button && text.equals(((Button) node).getText())) {
                ((Button) node).fire();
                return true;
            }
        }
        return false;
    }

    /**
     * Values go to the underlying PlayerCharacter rather than through the model's properties.
     */
    private static void character(PlayerCharacterModel model, String name, double speed, int dx) {
        PlayerCharacter player = model.getPlayerCharacter();
        player.setCharacterName(name);
        player.setBasicSpeed(speed);
        player.setDexterity(dx);
    }

    private Parent root() {
        return stage.getScene().getRoot();
    }

    /**
     * applyCss creates skins, and with them table and list cells, so lookups then find nodes that
     * exist only once shown.
     */
    private void layout() {
        root().applyCss();
        root().layout();
    }

    private ListView<Party> partyList() {
        return (ListView<Party>) root().lookup("#partyListView");
    }

    private TabPane tabs() {
        return (TabPane) root().lookup("#tabView");
    }

    private static TableView<PlayerCharacterModel> table(Node tab) {
        return (TableView<PlayerCharacterModel>) tab.lookup("#table");
    }

    /**
     * The scroll pane's content, where the selected character's fields are shown.
     */
    private static Node detail(Node tab) {
        return ((ScrollPane) tab.lookup("#playerDetailScrollPane")).getContent();
    }

    /**
     * Runs the callable on the FX thread and waits up to 10 seconds; a failed assertion inside
     * comes back as an ExecutionException and a stuck FX thread as a TimeoutException, so either
     * fails the test.
     */
    private static <T> T fx(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        Platform.runLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }
}
