/*
 * Shows the SSH settings (access on or off, port forwarding, authentication method) and the list
 * of authorized keys as Swing controls, and writes each user change through SecureShellRepository.
 * Each write returns the full URAdminState, and the panel redraws from that state rather than from
 * what the user clicked, so the controls show what was actually stored. initComponents builds the
 * widgets once; update reads the current state and then attaches the action listeners; cleanup
 * detaches them. The remove button is enabled only when a key row is selected and the admin lock
 * is open. Adding keys goes through a file dialog whose result is handled by the inner
 * SSHKeyFileContainer.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.ur.disk.Directories;
import com.ur.polyscope.filemanager.FileContainer;
import com.ur.polyscope.filemanager.FileManagerConfiguration;
import com.ur.polyscope.filemanager.FilePersistence;
import com.ur.polyscope.filemanager.PerformingFileContainer;
import com.ur.polyscope.filemanager.URFileFilter;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.adminrootpasswordlinker.view.RequireAdminPasswordFooter;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;
import com.ur.polyscope.security.impl.cybersecurity.service.SecureShellRepository;
import com.ur.polyscope.security.impl.cybersecurity.service.model.AuthenticationMethod;
import com.ur.polyscope.security.impl.cybersecurity.service.model.SSHState;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;

@Singleton
public class SecureShellPanel extends AbstractSecurityPanel {

    /**
     * Each component name is the class's simple name plus a suffix, for example
     * "SecureShellPanel.sshKeyTable", so every control has its own name.
     */
    private static final String ENABLE_ACCESS_CHECKBOX_NAME = SecureShellPanel.class.getSimpleName() + ".enableAccessCheckbox";
    private static final String ALLOW_PORT_FORWARD_CHECKBOX_NAME = SecureShellPanel.class.getSimpleName() + ".allowPOrtForwarCheckbox";
    private static final String PASSWORD_BUTTON_NAME = SecureShellPanel.class.getSimpleName() + ".passwordButton";
    private static final String KEY_BUTTON_NAME = SecureShellPanel.class.getSimpleName() + ".keyButton";
    private static final String BOTH_BUTTON_NAME = SecureShellPanel.class.getSimpleName() + ".bothButton";
    private static final String SSH_KEY_TABLE_NAME = SecureShellPanel.class.getSimpleName() + ".sshKeyTable";
    private static final String SSH_ADD_BUTTON_NAME = SecureShellPanel.class.getSimpleName() + ".sshAddButton";
    private static final String SSH_REMOVE_BUTTON_NAME = SecureShellPanel.class.getSimpleName() + ".sshRemoveButton";

    private final SecureShellRepository secureShellRepository;

    private final FilePersistence filePersistence;

    /**
     * Built once in the constructor and reused on every Add click. It allows restricted access,
     * starts in the programs directory and shows only files accepted by SSHKeyFileFilter.
     */
    private final FileManagerConfiguration keyFileSelector;

    private SSHKeysDataModel dataModel;

    private JRadioButton passwordButton;
    private JRadioButton keyButton;
    private JRadioButton bothButton;

    private JCheckBox enableAccessCheckbox;
    private JCheckBox allowPortForwardCheckbox;

    private JTable sshKeysTable;

    private JButton removeButton;
    private JButton addButton;

    private JScrollPane keysPane;
    private JPanel authPanel;

    @Inject
    public SecureShellPanel(
            final SecureShellRepository sshRepository,
            final RequireAdminPasswordFooter requireAdminPasswordFooter,
            final ViewContext viewContext,
            final FilePersistence filePersistence,
            final ErrorDialogCreator errorDialogCreator,
            final AdminLock adminLock
    ) {
        super(requireAdminPasswordFooter, viewContext, adminLock, errorDialogCreator);
        this.secureShellRepository = sshRepository;
        this.filePersistence = filePersistence;
        this.keyFileSelector =
                new FileManagerConfiguration(
                        textResource.sshKeyFilesTitle(),
                        FileManagerConfiguration.Access.RESTRICTED,
                        Directories.programs(),
                        new URFileFilter[] { new SSHKeyFileFilter(textResource) }
                );
    }

    /**
     * Reads the stored state, fills the controls, then attaches the listeners. The listeners are
     * attached even when the read fails, because the call sits after the try block, so the
     * controls still work with whatever values they held before.
     */
    @Override
    void update() {
        try {
            updateValues(secureShellRepository.getState());
        } catch (final SecurityException error) {
            handleError(error, textResource.uradminReadTitle(), textResource.uradminReadProblem(), URADMIN_READ_ERROR);
        }
        addActionListeners();
    }

    /**
     * Detaches the listeners that update attached, so the next update starts with none registered
     * on these five buttons.
     */
    @Override
    void cleanup() {
        super.cleanup();
        removeActionListeners();
    }

    /**
     * Only the two checkboxes and three radio buttons are covered here. The Add and Remove buttons
     * get their listeners once during setup and keep them for the life of the panel.
     */
    private void removeActionListeners() {
        removeActionListeners(enableAccessCheckbox);
        removeActionListeners(allowPortForwardCheckbox);
        removeActionListeners(passwordButton);
        removeActionListeners(keyButton);
        removeActionListeners(bothButton);
    }

    @Override
    void initComponents() {
        setName(SecureShellPanel.class.getSimpleName());
        setLayout(new BorderLayout());
        setAlignmentX(Component.LEFT_ALIGNMENT);
        setBackground(BACKGROUND_COLOR);
        add(createCard(textResource.sshSettings(), createSSHPanel()), BorderLayout.NORTH);
        add(createCard(textResource.sshAuthentication(), createAuthPanel()), BorderLayout.CENTER);
        assignHelpIDs();
    }

    private void assignHelpIDs() {
        viewContext.getHelpIdAssigner().assignHelpId(this, "gui:security_shell");
    }

    /**
     * These are the controls the admin lock switches on and off. The key table is not in the list,
     * so a key row can still be selected while the panel is locked.
     */
    @Override
    List<JComponent> getLockableComponents() {
        final ArrayList<JComponent> result = new ArrayList<>();
        result.add(enableAccessCheckbox);
        result.add(allowPortForwardCheckbox);
        result.add(passwordButton);
        result.add(keyButton);
        result.add(bothButton);
        result.add(addButton);
        result.add(removeButton);
        return result;
    }

    /**
     * After the base unlock, the remove button is enabled again only if a row is already selected.
     * With no selection it stays disabled.
     */
    @Override
    public void doUnlock() {
        super.doUnlock();
        updateRemoveButton(sshKeysTable.getSelectedRow() >= 0);
    }

    /**
     * Forces the remove button off whatever the selection is, because updateRemoveButton would
     * also give false while locked.
     */
    @Override
    public void doLock() {
        super.doLock();
        updateRemoveButton(false);
    }

    private JPanel createSSHPanel() {
        enableAccessCheckbox = new JCheckBox(textResource.sshEnableAccess());
        enableAccessCheckbox.setName(ENABLE_ACCESS_CHECKBOX_NAME);
        allowPortForwardCheckbox = new JCheckBox(textResource.sshAllowForwarding());
        allowPortForwardCheckbox.setName(ALLOW_PORT_FORWARD_CHECKBOX_NAME);
        return viewContext.createFormBuilder()
                .component(enableAccessCheckbox, FormBuilder.PanelConstraints.SPAN_6_COLUMNS)
                .end()
                .component(allowPortForwardCheckbox, FormBuilder.PanelConstraints.SPAN_6_COLUMNS)
                .end()
                .getPanel();
    }

    /**
     * The three setup steps must run before the form is built, because the builder places the
     * fields they create (authPanel, keysPane, addButton, removeButton).
     */
    private JPanel createAuthPanel() {
        setupAuthButtons();
        setupSSHKeysTable();
        setupAddRemoveButtons();

        return viewContext.createFormBuilder()
                .component(authPanel, FormBuilder.PanelConstraints.SPAN_6_COLUMNS)
                .end()
                .label(HTML.html(HTML.fontBold(textResource.sshManageKeys())), FormBuilder.PanelConstraints.SPAN_6_COLUMNS)
                .end().component(keysPane, FormBuilder.PanelConstraints.SPAN_6_COLUMNS, FormBuilder.PanelConstraints.SPAN_5_ROWS).end(6)
                .end()
                .buttonRow(addButton, removeButton, FormBuilder.PanelConstraints.SPAN_6_COLUMNS)
                .end()
                .getPanel();
    }

    private void setupAddRemoveButtons() {
        addButton = new JButton(textResource.add());
        addButton.setName(SSH_ADD_BUTTON_NAME);
        addButton.addActionListener(e -> {
            // A new container is made on each click, so the result of one dialog never carries
            // over to the next.
            final FileContainer fileContainer = new SSHKeyFileContainer();
            filePersistence.openFile(fileContainer, keyFileSelector);
        });

        removeButton = new JButton(textResource.remove());
        removeButton.setName(SSH_REMOVE_BUTTON_NAME);
        // Starts disabled because no row is selected when the table is first built.
        updateRemoveButton(false);
        removeButton.addActionListener(event -> {
            final int selectedRow = sshKeysTable.getSelectedRow();
            if (selectedRow >= 0) {
                try {
                    // The view row index is passed as the index of the key to remove. This works
                    // only while the table rows keep the repository's order, which is why the
                    // table has no row sorter. For example, selecting the second row passes 1.
                    final URAdminState state = secureShellRepository.removeSSHKey(selectedRow);
                    // Refreshes the table and the remove button from the returned state. If the
                    // write fails, the table is left as it was.
                    updateSSHTableDataModel(state.getSshState());
                } catch (final SecurityException error) {
                    handleError(error, textResource.uradminWriteTitle(), textResource.uradminWriteProblem(textResource.sshKeys()), "Error reading URAdmin state");
                }
            }
        });
    }

    private void setupSSHKeysTable() {
        dataModel = new SSHKeysDataModel(textResource);
        sshKeysTable = new JTable();
        sshKeysTable.setName(SSH_KEY_TABLE_NAME);
        sshKeysTable.setModel(dataModel);
        sshKeysTable.getTableHeader().setDefaultRenderer(new ServicesTableHeaderRenderer());
        sshKeysTable.setShowHorizontalLines(false);
        sshKeysTable.setShowVerticalLines(false);
        // With no sorter, view row indexes equal model row indexes, which the remove action
        // depends on.
        sshKeysTable.setRowSorter(null);
        sshKeysTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sshKeysTable.setPreferredScrollableViewportSize(sshKeysTable.getPreferredSize());
        sshKeysTable.setFillsViewportHeight(true);
        sshKeysTable.setBorder(BorderFactory.createEmptyBorder(2,
                2,
                2,
                2));
        sshKeysTable.setRowHeight(25);
        sshKeysTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // Every selection change re-evaluates the button. An empty selection gives
        // getSelectedRow() -1, which disables it.
        sshKeysTable.getSelectionModel().addListSelectionListener((ListSelectionEvent e) -> updateRemoveButton(sshKeysTable.getSelectedRow() >= 0));
        sshKeysTable.setDefaultRenderer(String.class, new SSHKeyCellRenderer());



        keysPane = new JScrollPane();
        keysPane.setViewportView(sshKeysTable);
        keysPane.setBorder(BorderFactory.createMatteBorder(5, 0, 4, 0,
                G5LookAndFeel.BETWEEN_CARD_COLOR));
        // Widths are set after setModel, because the table creates its columns from the model, and
        // the column lookups by index need those columns to exist.
        setLabelColumnWidth();
        setKeyTypeColumnWidth();
        setKeyColumnWidth();
    }

    private void setLabelColumnWidth() {
        // With min, max and preferred width all set to 205, the label column cannot be resized.
        // The key type column is pinned the same way, while the key column gets only a minimum of
        // 500 and stays free to grow.
        final int columnWidth = 205;
        final TableColumn column = sshKeysTable.getColumnModel().getColumn(SSHKeysDataModel.LABEL_COLUMN);
        setColumnWidth(column, columnWidth);
    }

    private void setKeyTypeColumnWidth() {
        final int columnWidth = 205;
        final TableColumn column = sshKeysTable.getColumnModel().getColumn(SSHKeysDataModel.KEY_TYPE_COLUMN);
        setColumnWidth(column, columnWidth);
    }

    private void setKeyColumnWidth() {
        final int columnWidth = 500;
        sshKeysTable.getColumnModel().getColumn(SSHKeysDataModel.KEY_COLUMN).setMinWidth(columnWidth);
    }

    /**
     * Setting all three widths to the same value fixes the column at exactly that width.
     */
    private void setColumnWidth(final TableColumn column, final int columnWidth) {
        column.setMinWidth(columnWidth);
        column.setMaxWidth(columnWidth);
        column.setPreferredWidth(columnWidth);
    }

    private void setupAuthButtons() {
        passwordButton = new JRadioButton(textResource.sshAuthPasswordBased());
        passwordButton.setName(PASSWORD_BUTTON_NAME);
        keyButton = new JRadioButton(textResource.sshAuthKeyBased());
        keyButton.setName(KEY_BUTTON_NAME);
        bothButton = new JRadioButton(textResource.sshAuthBoth());
        bothButton.setName(BOTH_BUTTON_NAME);
        // The group makes the three choices mutually exclusive, so selecting one radio button
        // clears the other two.
        final ButtonGroup authButtonGroup = new ButtonGroup();
        authButtonGroup.add(passwordButton);
        authButtonGroup.add(keyButton);
        authButtonGroup.add(bothButton);
        authPanel = new JPanel();
        authPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        authPanel.add(passwordButton);
        authPanel.add(keyButton);
        authPanel.add(bothButton);

    }

    private void addActionListeners() {
        // Sends the checkbox's new value to the repository. Listeners are detached while the
        // returned state is applied and then attached again, so each button still ends up with
        // exactly one listener; addActionListeners never checks for existing ones. If the write
        // fails, the listeners stay as they were.
        enableAccessCheckbox.addActionListener((final ActionEvent event) -> {
            try {
                final URAdminState state = secureShellRepository.setEnableSSHAccess(enableAccessCheckbox.isSelected());
                removeActionListeners();
                updateValues(state);
                addActionListeners();
            } catch (final SecurityException error) {
                handleError(error, textResource.uradminWriteTitle(), textResource.uradminWriteProblem(textResource.sshAccess()),
                        "Error toggling SSH");
            }
        });
        // Follows the same write, detach, redraw and reattach sequence as the access checkbox, but
        // for the port forwarding flag.
        allowPortForwardCheckbox.addActionListener((final ActionEvent event) -> {
            try {
                final URAdminState state = secureShellRepository.setAllowPortForwarding(allowPortForwardCheckbox.isSelected());
                removeActionListeners();
                updateValues(state);
                addActionListeners();
            } catch (final SecurityException error) {
                handleError(error, textResource.uradminWriteTitle(), textResource.uradminWriteProblem(textResource.sshPortForward()),
                        "Error updating port forwarding setting");
            }
        });
        // Each radio button writes its own fixed authentication method when clicked.
        setupAuthButton(passwordButton, AuthenticationMethod.PASSWORD_BASED);
        setupAuthButton(keyButton, AuthenticationMethod.KEY_BASED);
        setupAuthButton(bothButton, AuthenticationMethod.BOTH);
    }

    private void setupAuthButton(final JRadioButton button, final AuthenticationMethod authenticationMethod) {
        button.addActionListener((final ActionEvent event) -> {
            try {
                // The method written is the one bound to this button, not read from the group, so
                // the repository sees exactly the choice that was clicked.
                final URAdminState state = secureShellRepository.setAuthenticationMethod(authenticationMethod);
                removeActionListeners();
                updateValues(state);
                addActionListeners();
            } catch (final SecurityException error) {
                handleError(error, textResource.uradminWriteTitle(), textResource.uradminWriteProblem(textResource.sshAuthentication()),
                        "Error updating authentication method setting");
            }
        });
    }

    private void updateValues(final URAdminState currentState) {
        final SSHState sshState = currentState.getSshState();
        enableAccessCheckbox.setSelected(sshState.isEnabled());
        allowPortForwardCheckbox.setSelected(sshState.isAllowPortForwarding());
        // The switch has no default branch. Any value other than these three cases leaves the
        // radio selection as it was.
        switch (sshState.getAuthenticationMethod()) {
            case PASSWORD_BASED:
                passwordButton.setSelected(true);
                break;
            case KEY_BASED:
                keyButton.setSelected(true);
                break;
            case BOTH:
                bothButton.setSelected(true);
                break;
        }
        // The raw key data from the state is parsed into rows, and the table's whole list is
        // replaced on each call.
        final List<SSHKeyUtils.SSHKey> sshKeys = SSHKeyUtils.parseSSHKeys(sshState.getSshKeys());
        dataModel.setSshKeys(sshKeys);
    }

    /**
     * Used after adding or removing keys. It refreshes only the table and the remove button, not
     * the checkboxes or radio buttons.
     */
    private void updateSSHTableDataModel(final SSHState sshState) {
        final List<SSHKeyUtils.SSHKey> sshKeys = SSHKeyUtils.parseSSHKeys(sshState.getSshKeys());
        dataModel.setSshKeys(sshKeys);
        // After the list changes, the selection may be gone or may point to a different row, so
        // the button state is recomputed from it.
        updateRemoveButton(sshKeysTable.getSelectedRow() >= 0);
    }

    private void updateRemoveButton(final boolean enabled) {
        // Both conditions are needed: a row must be selected and the admin lock must be open. For
        // example, a selected row while locked gives false.
        removeButton.setEnabled(enabled && !adminLock.isLocked());
    }

    private void removeActionListeners(final AbstractButton button) {
        // getActionListeners returns an array, so listeners can be removed while looping over it.
        for (final ActionListener actionListener : button.getActionListeners()) {
            button.removeActionListener(actionListener);
        }
    }

    /**
     * An inner class, so that it can use the enclosing panel's repository, table model and error
     * handling once a file has been chosen.
     */
    private class SSHKeyFileContainer extends PerformingFileContainer {

        @Override
        public boolean perform() {
            // When no file is selected, nothing is added and the result comes straight from the
            // parent's perform.
            if (hasFileSelected()) {
                final File keyFile = getFile();
                try {
                    final URAdminState state = secureShellRepository.addSSHKeysFromFile(keyFile);
                    updateSSHTableDataModel(state.getSshState());
                } catch (final SecurityException error) {
                    handleError(error, textResource.sshUnableToReadFileTitle(), textResource.sshUnableToReadFile(),
                            "Unable to add SSH keys from file");
                    // Returns false on a read or write failure without calling the parent's
                    // perform. On success, the result is the parent's.
                    return false;
                }
            }
            return super.perform();
        }

    }
}
