// Stand-in for the host application's Swing toolkit: the row-by-row form builder.
package com.ur.swing;

import com.ur.swing.g5.CardBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Lays a form out on a grid. Each cell goes to the right of the previous one in the current row
 * and takes one column and one row unless constraints say otherwise; end() starts the next row,
 * end(n) moves n rows down (past a cell that spans rows).
 */
public class FormBuilder {

    public enum PanelConstraints {
        SPAN_2_COLUMNS(2, 0),
        SPAN_4_COLUMNS(4, 0),
        SPAN_6_COLUMNS(6, 0),
        SPAN_2_ROWS(0, 2),
        SPAN_5_ROWS(0, 5),
        SPAN_10_ROWS(0, 10),
        /** Keeps the cell at its own width, at the left of its area. */
        LEFT_ALIGN(0, 0);

        private final int columns;
        private final int rows;

        PanelConstraints(int columns, int rows) {
            this.columns = columns;
            this.rows = rows;
        }
    }

    private static final int SPACE = 10;
    /** The height of one form row, so that a cell spanning rows (a table) is that many rows high. */
    private static final int ROW_HEIGHT = 25;

    private final JPanel panel = new JPanel(new GridBagLayout());
    private int row;
    private int column;

    public FormBuilder label(String text, PanelConstraints... constraints) {
        return label(new JLabel(text), constraints);
    }

    public FormBuilder label(Icon icon, String text, PanelConstraints... constraints) {
        return label(new JLabel(text, icon, SwingConstants.LEADING), constraints);
    }

    public FormBuilder label(JLabel label, PanelConstraints... constraints) {
        return component(label, constraints);
    }

    public FormBuilder component(JComponent component, PanelConstraints... constraints) {
        GridBagConstraints cell = new GridBagConstraints();
        cell.gridx = column;
        cell.gridy = row;
        cell.anchor = GridBagConstraints.LINE_START;
        cell.fill = GridBagConstraints.HORIZONTAL;
        cell.weightx = 1;
        cell.insets = new Insets(4, 4, 4, 4);
        for (PanelConstraints constraint : constraints) {
            if (constraint.columns > 0) {
                cell.gridwidth = constraint.columns;
            }
            if (constraint.rows > 0) {
                cell.gridheight = constraint.rows;
                cell.fill = GridBagConstraints.BOTH;
                cell.ipady = (constraint.rows - 1) * ROW_HEIGHT;
            }
            if (constraint == PanelConstraints.LEFT_ALIGN) {
                cell.fill = GridBagConstraints.NONE;
            }
        }
        panel.add(component, cell);
        column += cell.gridwidth;
        return this;
    }

    public FormBuilder buttonRow(JComponent button, PanelConstraints constraint) {
        return buttons(constraint, button);
    }

    public FormBuilder buttonRow(JComponent first, JComponent second, PanelConstraints constraint) {
        return buttons(constraint, first, second);
    }

    public FormBuilder spacer() {
        return spacer(1);
    }

    /** An empty cell n spaces high and wide. */
    public FormBuilder spacer(int n) {
        Dimension size = new Dimension(n * SPACE, n * SPACE);
        return component(new Box.Filler(size, size, size));
    }

    public FormBuilder end() {
        return end(1);
    }

    public FormBuilder end(int rows) {
        row += rows;
        column = 0;
        return this;
    }

    /** The form; a filler below the last row keeps the rows at the top. */
    public JPanel getPanel() {
        GridBagConstraints filler = new GridBagConstraints();
        filler.gridy = row;
        filler.weighty = 1;
        panel.add(Box.createGlue(), filler);
        return panel;
    }

    /** The form inside a card with the given title. */
    public JPanel getCardPanel(String title) {
        JPanel card = new JPanel(new BorderLayout());
        card.setBorder(new CardBorder(title));
        card.add(getPanel(), BorderLayout.CENTER);
        return card;
    }

    private FormBuilder buttons(PanelConstraints constraint, JComponent... buttons) {
        JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.LEADING, 5, 0));
        for (JComponent button : buttons) {
            buttonRow.add(button);
        }
        return component(buttonRow, constraint);
    }
}
