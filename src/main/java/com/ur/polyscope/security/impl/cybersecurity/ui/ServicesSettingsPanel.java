/*
 * Shows the firewall services as a single-selection table inside a settings card, with the
 * selected service's description and an enable/disable button below it. initComponents must run
 * first: it creates the data model and all widgets, and update then reads the current state from
 * the repository and refills the model. Selecting a row fills the description labels and refreshes
 * the toggle button. Pressing the button asks the repository to flip that service's status,
 * reloads the model from the returned state and reselects the same row index. Lock changes only
 * re-evaluate whether the button is enabled.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_10_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_4_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_6_COLUMNS;

import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.adminrootpasswordlinker.view.RequireAdminPasswordFooter;
import com.ur.polyscope.security.impl.cybersecurity.service.ServicesRepository;
import com.ur.polyscope.security.impl.cybersecurity.service.model.Firewall;
import com.ur.polyscope.security.impl.cybersecurity.service.model.FirewallService;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel in charge of firewall services and their management in security settings.
 */
@Singleton
public class ServicesSettingsPanel extends AbstractSecurityPanel {
	/**
	 * Component names that give the button and the table fixed, known names, derived from the
	 * class's simple name.
	 */
	private static final String TOGGLE_BUTTON_NAME = ServicesSettingsPanel.class.getSimpleName() + ".toggleButton";
	private static final String SERVICE_TABLE_NAME = ServicesSettingsPanel.class.getSimpleName() + ".serviceTable";
	// column indexes
	private static final int STATUS_COLUMN = 0;
	private static final int NAME_COLUMN = 1;
	private static final int ID_COLUMN = 2;

	private final ServicesRepository servicesRepository;
	private ServicesDataModel dataModel;
	private JTable servicesTable;
	private JButton toggleButton;
	private JLabel serviceDescriptionLabel;
	private JLabel descriptionLabel;
	private JPanel togglePanel;
	private JScrollPane scrollPane;

	/**
	 * Creates a new ServicesSettingsPanel giving him its resources.
	 *
	 * @param viewContext the viewContext instance, not null
	 * @param passwordFooter the password footer instance, not null
	 * @param servicesRepository the services repository instance, not null
	 * @param errorDialogCreator the error creator instance, not null
	 * @param adminLock the lock component instance, not null
	 */
	@Inject
	public ServicesSettingsPanel(ViewContext viewContext, RequireAdminPasswordFooter passwordFooter,
			ServicesRepository servicesRepository, ErrorDialogCreator errorDialogCreator, AdminLock adminLock) {
		super(passwordFooter, viewContext, adminLock, errorDialogCreator);
		this.servicesRepository = servicesRepository;
	}

	@Override
	void initComponents() {
		setName(ServicesSettingsPanel.class.getSimpleName());
        setLayout(new BorderLayout());
		setAlignmentX(LEFT_ALIGNMENT);
		setBackground(BACKGROUND_COLOR);
		// The model must exist before createServicesList, because setupServicesTable binds the
		// table to it; it starts with zero rows until update loads data.
		dataModel = new ServicesDataModel();
		add(createCard(textResource.servicesSettings(), createServicesList()), BorderLayout.CENTER);
		assignHelpIDs();
    }

	private void assignHelpIDs() {
		viewContext.getHelpIdAssigner().assignHelpId(this, "gui:security_services");
	}

	@Override
	void update() {
		try {
			// Replaces every table row with the services from the repository's current firewall
			// state; a read failure leaves the previous rows in place and shows the read error.
			updateDataModel(servicesRepository.getState().getFirewall());
		} catch (com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException e) {
			handleError(e, textResource.uradminReadTitle(), textResource.uradminReadProblem(),
					URADMIN_READ_ERROR);
		}
	}

	@Override
	List<JComponent> getLockableComponents() {
		// Only the toggle button is disabled while the admin lock is held; the table stays usable
		// so services can still be browsed.
		return new ArrayList<>(Collections.singletonList(toggleButton));
	}

	@Override
	public void doUnlock() {
		super.doUnlock();
		// After the lock state changes, the button is recomputed so its enabled flag follows
		// adminLock.isLocked() for the current selection.
		updateToggleButton(getSelectedService());
	}

	@Override
	public void doLock() {
		super.doLock();
		updateToggleButton(getSelectedService());
	}

	private JPanel createServicesList() {
		// Order matters: setupDescriptionRow creates the toggle button that
		// updateToggleButton(null) then hides, and the table must exist before setupScrollPane
		// wraps it.
		setupDescriptionRow();
		updateToggleButton(null);
		setupServicesTable();
		setupScrollPane();
		// Lays out the advisory and table description labels, the scroll pane spanning 10 rows,
		// then a row with the description caption, the selected service's text and the button
		// panel.
		return viewContext.createFormBuilder()
				.label(textResource.servicesAdvisory(), SPAN_6_COLUMNS).end().spacer().end()
				.label(textResource.servicesTableDescription(), SPAN_6_COLUMNS).end()
				.component(scrollPane, SPAN_6_COLUMNS, SPAN_10_ROWS).end(11)
				.label(descriptionLabel, SPAN_2_ROWS)
				.label(serviceDescriptionLabel, SPAN_4_COLUMNS, SPAN_2_ROWS)
				.component(togglePanel, SPAN_2_ROWS)
				.end(2)
				.getPanel();
	}

	/**
	 * Setups the scroll pane of this component.
	 */
	private void setupScrollPane() {
		scrollPane = new JScrollPane();
		scrollPane.setViewportView(servicesTable);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		// An opaque white corner panel fills the gap above the vertical scroll bar beside the
		// header, so it matches the white scroll bar.
		JPanel corner = new JPanel();
		corner.setBackground(Color.WHITE);
		corner.setOpaque(true);
		scrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, corner);

		scrollPane.getVerticalScrollBar().setBackground(Color.WHITE);
		scrollPane.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	}

	private void setupDescriptionRow() {
		descriptionLabel = new JLabel();
		descriptionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		descriptionLabel.setVerticalTextPosition(SwingConstants.CENTER);
		serviceDescriptionLabel = new JLabel();
		serviceDescriptionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		serviceDescriptionLabel.setVerticalTextPosition(SwingConstants.CENTER);
		toggleButton = new JButton();
		toggleButton.setName(TOGGLE_BUTTON_NAME);
		toggleButton.addActionListener(event -> {
			FirewallService selectedService = getSelectedService();
			if (selectedService != null) {
				// The index is kept before toggling because setData fires a full data change,
				// which clears the selection.
				int selectedServiceIndex = getSelectedRow();
				try {
					URAdminState state = servicesRepository
							.toggleServiceStatus(selectedService.getId(), !selectedService.isEnabled());
					updateDataModel(state.getFirewall());
				} catch (com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException e) {
					handleError(e, textResource.uradminWriteTitle(),
							textResource.uradminWriteProblem(textResource.services()),
							"Unable to toggle service status");
				}
				// Restores the selection whether or not the toggle succeeded, which makes the
				// selection listener refill the description and refresh the button text for the
				// updated service.
				servicesTable.getSelectionModel().setSelectionInterval(selectedServiceIndex, selectedServiceIndex);
			}
		});

		// A GridBagLayout with default constraints keeps the button at its preferred size,
		// centered in its cell.
		togglePanel = new JPanel(new GridBagLayout());
		togglePanel.add(toggleButton, new GridBagConstraints());
	}

	private void setupServicesTable() {
		servicesTable = new JTable();
		servicesTable.setName(SERVICE_TABLE_NAME);
		servicesTable.setModel(dataModel);
		servicesTable.setShowHorizontalLines(false);
		servicesTable.setShowVerticalLines(false);
		servicesTable.setAutoCreateRowSorter(true);
		servicesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The model is still empty here, so this preferred size has no row height;
		// setFillsViewportHeight lets the table stretch over the whole viewport anyway.
		servicesTable.setPreferredScrollableViewportSize(servicesTable.getPreferredSize());
		servicesTable.setFillsViewportHeight(true);
		servicesTable.getTableHeader().setEnabled(false);
		servicesTable.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		servicesTable.setRowHeight(25);
		servicesTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

		// Remove the hidden id column from the view
		TableColumnModel columnModel = servicesTable.getColumnModel();
		// Removing the column only affects the view: the model still reports three columns, so the
		// table shows status (view 0) and name (view 1).
		columnModel.removeColumn(columnModel.getColumn(ID_COLUMN));

		servicesTable.getSelectionModel().addListSelectionListener(e -> {
			// Ignores the intermediate events of a drag so the labels and button are only updated
			// once the selection settles.
			if (!e.getValueIsAdjusting()) {
				FirewallService selectedService = getSelectedService();
				if (selectedService != null) {
					serviceDescriptionLabel.setText(HTML.html(HTML.p(selectedService.getDescription())));
					descriptionLabel.setText(textResource.description());
				} else {
					// With no selection both labels are cleared and updateToggleButton hides the
					// button.
					serviceDescriptionLabel.setText("");
					descriptionLabel.setText("");
				}
				updateToggleButton(selectedService);
			}
		});

		servicesTable.getTableHeader().setDefaultRenderer(new ServicesTableHeaderRenderer());
		// Every model column reports String.class, so this renderer is used for all visible cells.
		servicesTable.setDefaultRenderer(String.class, new ServicesCellRenderer());
		setStatusColumnWidth();
	}

	/**
	 * Sets the column width of the status column to its preferred width.
	 */
	private void setStatusColumnWidth() {
		int columnWidth = calculateStatusColumnWidth();

		TableColumn column = servicesTable.getColumnModel().getColumn(STATUS_COLUMN);
		// Setting minimum, maximum and preferred to the same value fixes the status column's
		// width, and AUTO_RESIZE_LAST_COLUMN gives any spare width to the name column.
		column.setMinWidth(columnWidth);
		column.setMaxWidth(columnWidth);
		column.setPreferredWidth(columnWidth);
	}

	/**
	 * Calculates the width needed to show the widest of the status column texts.
	 * @return the calculated width
	 */
	private int calculateStatusColumnWidth() {
		// Measures the header text and both status texts, so the column fits whichever is widest;
		// for example, a widest width of 60 pixels gives 70.
		int widest = getWidest(textResource.servicesStatus(), textResource.servicesStatusDisabled(),
				textResource.servicesStatusEnabled());
		// gap + small rest
		return widest + 10;
	}

	private int getWidest(String... strings) {
		// Uses the panel's own font, not the table's, to measure the text; with no strings the
		// result stays 0.
		FontMetrics metrics = getFontMetrics(getFont());
        int result = 0;
        for (String str : strings) {
			int width = metrics.stringWidth(str);
			if (width > result) {
				result = width;
			}
        }
		return result;
	}

	private void updateToggleButton(FirewallService selectedService) {
		// The button is shown whenever a row is selected, but enabled only if the admin lock is
		// also released.
		boolean visible = selectedService != null;
		boolean enable = selectedService != null && !adminLock.isLocked();
		// The label reads enable for a disabled service, and disable for an enabled one or when
		// nothing is selected.
		String enableText = selectedService != null && !selectedService.isEnabled() ? textResource.enable() : textResource.disable();
		toggleButton.setVisible(visible);
		toggleButton.setEnabled(enable);
		toggleButton.setText(enableText);
	}

	private void updateDataModel(Firewall firewall) {
		dataModel.setData(firewall.getServices());
	}

	private FirewallService getSelectedService() {
		int selectedRow = getSelectedRow();
		if (selectedRow >= 0) {
			// The row index reported by the table is passed straight to the model's service list.
			return dataModel.getService(selectedRow);
		} else {
			return null;
		}
	}

	private int getSelectedRow() {
		return servicesTable.getSelectedRow();
	}

	/**
	 * Keeps the service list and a parallel array of display rows, both replaced together in
	 * setData so row i of the array always describes service i.
	 */
	private final class ServicesDataModel extends AbstractTableModel {
		/**
		 * Starts empty so row count and lookups work before the first update.
		 */
		private List<FirewallService> serviceDefinitions = Collections.emptyList();
		private final String[] headers;
		private Object[][] data = new Object[0][];

		private ServicesDataModel() {
			headers = new String[] { textResource.servicesStatus(),
									textResource.servicesInterface(), "HIDDEN ID"};
		}

		@Override
		public String getColumnName(int column) {
			return headers[column];
		}

		@Override
		public int getRowCount() {
			return data.length;
		}

		@Override
		public int getColumnCount() {
			return headers.length;
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
			case STATUS_COLUMN:
			case NAME_COLUMN:
			case ID_COLUMN:
				return String.class;
			default:
				throw new IllegalStateException("No such column " + columnIndex);
            }
		}

		public void setData(List<FirewallService> serviceDefinitions) {
			// The list is wrapped unmodifiable, so the model cannot change it through this field.
			this.serviceDefinitions = Collections.unmodifiableList(serviceDefinitions);
			this.data = toDataArray(serviceDefinitions);
			fireTableDataChanged();
		}

		private Object[][] toDataArray(List<FirewallService> serviceDefinitions) {
			Object[][] result = new Object[serviceDefinitions.size()][getColumnCount()];
			for (int i = 0; i < serviceDefinitions.size(); i++) {
				FirewallService serviceDefinition = serviceDefinitions.get(i);
				Object[] row = result[i];
				row[STATUS_COLUMN] = serviceDefinition.isEnabled() ? textResource.servicesStatusEnabled()
																   : textResource.servicesStatusDisabled();
				// Both the visible name column and the hidden id column hold the service id.
				row[NAME_COLUMN] = serviceDefinition.getId();
				row[ID_COLUMN] = serviceDefinition.getId();
			}
			return result;
		}

		public FirewallService getService(int rowIndex) {
			return serviceDefinitions.get(rowIndex);
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			return data[rowIndex][columnIndex];
		}
	}

	private class ServicesCellRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// DefaultTableCellRenderer returns itself, so the placement calls below that act on
			// the renderer affect the same cell.
			JComponent cell = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
					column);
			handleTextStyling(row, cell);
			handleTextPlacement();
			handleBorder(column, cell);
			return cell;
		}

		private void handleTextPlacement() {
			setHorizontalTextPosition(LEFT);
			setVerticalTextPosition(SwingConstants.CENTER);
			setHorizontalAlignment(LEFT);
			setVerticalAlignment(SwingConstants.CENTER);
		}

		private void handleTextStyling(int row, JComponent cell) {
			// Colours the whole row by its service's status: black text when enabled, light gray
			// when disabled.
			FirewallService service = dataModel.getService(row);
			if (service.isEnabled()) {
				cell.setForeground(Color.BLACK);
			} else {
				cell.setForeground(Color.LIGHT_GRAY);
			}
		}

		private void handleBorder(int column, JComponent cell) {
			// The first column gets a zero-width line, and every later column a 1-pixel left line
			// acting as a column separator; all cells get 5 pixels of left padding.
			if (column == 0) {
				cell.setBorder(new CompoundBorder(
						BorderFactory.createMatteBorder(0, 0, 0, 0, G5LookAndFeel.BETWEEN_CARD_COLOR),
						BorderFactory.createEmptyBorder(0, 5, 0, 0)));
			} else {
				cell.setBorder(new CompoundBorder(
						BorderFactory.createMatteBorder(0, 1, 0, 0, G5LookAndFeel.BETWEEN_CARD_COLOR),
						BorderFactory.createEmptyBorder(0, 5, 0, 0)));
			}
		}
	}
}
