/*
 * Renders a character's damage resistance as a table cell. Each time the cell receives a map of
 * number properties, it loads a fresh grid from FXML and hands six of its text fields, with the
 * map's head, torso, arms, hands, legs and feet entries, to BindingUtils to bind. It then shows
 * that grid as the cell's only content.
 */
package com.telvovio.gurps.gmcontrol.view.column;

import com.telvovio.fx.bean.BindingUtils;
import com.telvovio.fx.fxml.FxmlUtils;
import com.telvovio.gurps.gmcontrol.model.PlayerCharacterModel;

import java.util.Map;

import javafx.beans.property.Property;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.TableCell;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

public class DamageResistanceTableCell extends TableCell<PlayerCharacterModel, Map<String, Property<Number>>> {

    @Override
    protected void updateItem(Map<String, Property<Number>> item, boolean empty) {
        // The base call must come first so the cell's item and empty state are current before the
        // graphic is replaced.
        super.updateItem(item, empty);

        // An empty or missing map clears the cell's graphic, so an emptied row shows nothing.
        if (empty || item == null || item.isEmpty()) {
            setGraphic(null);
            return;
        }

        // A new grid is loaded on every update, so a reused cell drops the fields it showed for
        // its previous row rather than rebinding them.
        VBox vbox = FxmlUtils.load(this.getClass(), "/com/telvovio/gurps/gmcontrol/view/column/DrCell.fxml");
        // Grid children are bound by position. The FXML must declare head, torso, arms, hands,
        // legs and feet in that order.
        GridPane grid = (GridPane) vbox.getChildren().get(0);
        BindingUtils.bindTextFieldToNumberProperty((TextField) grid.getChildren().get(0), item.get("drHead"));
        BindingUtils.bindTextFieldToNumberProperty((TextField) grid.getChildren().get(1), item.get("drTorso"));
        BindingUtils.bindTextFieldToNumberProperty((TextField) grid.getChildren().get(2), item.get("drArms"));
        BindingUtils.bindTextFieldToNumberProperty((TextField) grid.getChildren().get(3), item.get("drHands"));
        BindingUtils.bindTextFieldToNumberProperty((TextField) grid.getChildren().get(4), item.get("drLegs"));
        BindingUtils.bindTextFieldToNumberProperty((TextField) grid.getChildren().get(5), item.get("drFeet"));
        // Graphic only, so no item text appears next to the grid.
        setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
        setGraphic(vbox);
    }
}
