/*
 * Builds the general security card, with a switch for running magic files, a USB ports switch and
 * two read-only text fields for the restricted subnet and the blocked network ports, and keeps
 * them in step with the admin state held by GeneralSecurityRepository. initComponents must run
 * before update or getLockableComponents, because it creates the controls those methods use. Each
 * edit writes one setting through the repository and passes the returned URAdminState to the
 * private update method, which refreshes all four controls from that one state. Repository
 * failures and validator rejections are reported through handleError and skip that refresh.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.adminrootpasswordlinker.view.RequireAdminPasswordFooter;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.SecurityException;
import com.ur.polyscope.security.impl.cybersecurity.service.GeneralSecurityRepository;
import com.ur.polyscope.security.impl.cybersecurity.service.model.ServiceInterface;
import com.ur.polyscope.security.impl.cybersecurity.service.model.URAdminState;
import com.ur.polyscope.security.impl.cybersecurity.service.validation.IPSubnetValidator;
import com.ur.polyscope.security.impl.cybersecurity.service.validation.PortRangeValidator;
import com.ur.polyscope.security.impl.cybersecurity.service.validation.ValidatorException;
import com.ur.swing.FormBuilder;
import com.ur.swing.OnOffSwitch;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * GeneralSettingsPanel in the Cyber Security tree.
 */
@Singleton
public class GeneralSettingsPanel extends AbstractSecurityPanel {

    /**
     * Log text passed to handleError when a repository write fails for either inbound field; the
     * next constant is its counterpart for validator rejections.
     */
    private static final String UPDATING_INBOUND_ERROR = "Error in updating inbound settings";
    private static final String INBOUND_VALIDATION_ERROR = "Validation error in updating inbound settings";
    /**
     * Each component name is the simple class name plus a suffix, e.g.
     * GeneralSettingsPanel.magicFilesToggle, which gives every control a distinct name within the
     * panel.
     */
    private static final String MAGIC_FILES_TOGGLE_NAME = GeneralSettingsPanel.class.getSimpleName() + ".magicFilesToggle";
    private static final String USB_PORTS_TOGGLE_NAME = GeneralSettingsPanel.class.getSimpleName() + ".usbPortsToggle";
    private static final String RESTRICT_FIELD_NAME = GeneralSettingsPanel.class.getSimpleName() + ".restrictTextField";
    private static final String DISABLE_PORTS_TEXT_FIELD = GeneralSettingsPanel.class.getSimpleName() + ".disablePortsTextField";

    private final GeneralSecurityRepository generalSecurityRepository;
    private final IPSubnetValidator ipSubnetValidator;
    private final PortRangeValidator portRangeValidator;

    /**
     * Created in initComponents, not in the constructor, so these stay null until it has run.
     */
    private JTextField restrictTextField;
    private JTextField disablePortsTextField;
    private OnOffSwitch magicFilesToggle;
    private OnOffSwitch usbPortsToggle;

    @Inject
    public GeneralSettingsPanel(ViewContext viewContext, RequireAdminPasswordFooter passwordFooter,
                                GeneralSecurityRepository generalSecurityRepository, ErrorDialogCreator errorDialogCreator, AdminLock adminLock, IPSubnetValidator ipSubnetValidator, PortRangeValidator portRangeValidator) {
        super(passwordFooter, viewContext, adminLock, errorDialogCreator);
        this.generalSecurityRepository = generalSecurityRepository;
        this.ipSubnetValidator = ipSubnetValidator;
        this.portRangeValidator = portRangeValidator;
    }

    @Override
    void initComponents() {
        setName(GeneralSettingsPanel.class.getSimpleName());
        setLayout(new BorderLayout());
        setAlignmentX(Component.LEFT_ALIGNMENT);
        setBackground(BACKGROUND_COLOR);

        // The misc settings card sits in the north slot of the BorderLayout and the inbound card
        // in the centre, so the inbound card takes any spare height.
        add(createCard(textResource.miscSettings(), createMiscSettingPanel()), BorderLayout.NORTH);
        add(createCard(textResource.miscInbound(), createInboundPanel()), BorderLayout.CENTER);
        assignHelpIDs();
    }

    private void assignHelpIDs() {
        viewContext.getHelpIdAssigner().assignHelpId(this, "gui:security_general");
    }

    @Override
    void update() {
        try {
            // Reads the whole state again. On a SecurityException the cause, not the wrapper, goes
            // to handleError, and the controls keep their previous values.
            URAdminState state = generalSecurityRepository.getState();
            update(state);
        } catch (SecurityException ex) {
            handleError(ex.getCause(), textResource.uradminReadTitle(), textResource.uradminReadProblem(),
                        URADMIN_READ_ERROR);
        }
    }

    @Override
    List<JComponent> getLockableComponents() {
        // A new list on each call, holding the four interactive controls. They are null if
        // initComponents has not run yet.
        List<JComponent> result = new ArrayList<>();
        result.add(magicFilesToggle);
        result.add(usbPortsToggle);
        result.add(restrictTextField);
        result.add(disablePortsTextField);
        return result;
    }

    private JPanel createMiscSettingPanel() {

        magicFilesToggle = new OnOffSwitch(textResource.miscRunMagicFiles());
        magicFilesToggle.setName(MAGIC_FILES_TOGGLE_NAME);
        // The switch has already flipped when this fires, so isSelected is the requested value.
        // update then sets the switch from the returned state, so it shows what the repository
        // reports.
        magicFilesToggle.addActionListener(event -> {
            try {
                URAdminState state = generalSecurityRepository.setRunMagicFiles(magicFilesToggle.isSelected());
                update(state);
            } catch (SecurityException se) {
                // No refresh happens on failure, so the switch keeps the position the user gave
                // it.
                handleError(se, textResource.uradminWriteTitle(),
                            textResource.uradminWriteProblem(textResource.miscAutorun()),
                            "Error updating magic files setting");
            }
        });

        FormBuilder builder = viewContext
                .createFormBuilder()
                .spacer()
                .end()
                .buttonRow(magicFilesToggle, FormBuilder.PanelConstraints.LEFT_ALIGN)
                .end();

        // The USB switch is always created, because update and getLockableComponents use it. It
        // gets its name and a listener that writes the setting only while the systemPassword
        // feature toggle is active.
        usbPortsToggle = new OnOffSwitch(textResource.miscUsbPorts());
        if (FeatureToggle.isActive("systemPassword")) {
            usbPortsToggle.setName(USB_PORTS_TOGGLE_NAME);
            usbPortsToggle.addActionListener(event -> {
                try {
                    URAdminState state = generalSecurityRepository.setUsbPortsEnablement(usbPortsToggle.isSelected());
                    update(state);
                } catch (SecurityException se) {
                    handleError(se, textResource.uradminWriteTitle(),
                                textResource.uradminWriteProblem(textResource.miscPortAccess()),
                                "Error updating magic files setting");
                }
            });
        }

        JPanel result = builder.getPanel();
        // A 5-pixel bottom matte in the between-card colour separates this card from the inbound
        // card below it.
        result.setBorder(BorderFactory.createMatteBorder(0, 0, 5, 0, G5LookAndFeel.BETWEEN_CARD_COLOR));
        return result;
    }

    private JPanel createInboundPanel() {
        restrictTextField = new JTextField();
        restrictTextField.setName(RESTRICT_FIELD_NAME);
        // Not focusable, so the field cannot take keyboard focus. Its value is edited through the
        // text picker bound on the next line.
        restrictTextField.setFocusable(false);
        addRestrictFieldTextPicker(restrictTextField);

        disablePortsTextField = new JTextField();
        disablePortsTextField.setName(DISABLE_PORTS_TEXT_FIELD);
        disablePortsTextField.setFocusable(false);
        addPortsFieldTextPicker(disablePortsTextField);

        JPanel inboundPanel = viewContext.createFormBuilder()
                .label(textResource.miscRestrictNetworkAccess()).end()
                .component(restrictTextField).end()
                .spacer(2).end()
                .label(textResource.miscDisableNetworkAccess()).end()
                .component(disablePortsTextField).end()
                .getPanel();

        inboundPanel.setBorder(createSideAndTopSpacedBorder());
        return inboundPanel;
    }

    private void addPortsFieldTextPicker(JTextField textField) {
        // getText hands the picker the field's current text. setText never writes the field
        // itself, so the field changes only when the repository accepts the value and update runs.
        TextFieldUtils.bindTextPicker(textField, new TextHolder() {
            @Override
            public String getText() {
                return textField.getText();
            }

            @Override
            public void setText(String s) {
                // Deferred with invokeLater, so validation and the repository write run later on
                // the event dispatch thread instead of inside the picker's callback.
                SwingUtilities.invokeLater(() -> {
                    try {
                        // Validation comes first, so a rejected port range throws
                        // ValidatorException before anything is written, and its message becomes
                        // the error dialog text.
                        portRangeValidator.validate(s);
                        URAdminState state = generalSecurityRepository.setDisabledPorts(s);
                        update(state);
                    } catch (SecurityException se) {
                        handleError(se,
                                    textResource.uradminWriteTitle(),
                                    textResource.uradminWriteProblem(textResource.miscInbound()),
                                    UPDATING_INBOUND_ERROR);
                    } catch (ValidatorException ve) {
                        handleError(ve,
                                    textResource.uradminWriteTitle(),
                                    ve.getMessage(),
                                    INBOUND_VALIDATION_ERROR);
                    }
                });
            }
        });
    }

    /**
     * Same flow as addPortsFieldTextPicker, except that the value is checked as an IP subnet and
     * stored as the restricted subnet.
     */
    private void addRestrictFieldTextPicker(JTextField textField) {
        TextFieldUtils.bindTextPicker(textField, new TextHolder() {
            @Override
            public String getText() {
                return textField.getText();
            }

            @Override
            public void setText(String s) {
                SwingUtilities.invokeLater(() -> {
                    try {
                        ipSubnetValidator.validate(s);
                        URAdminState state = generalSecurityRepository.setRestrictedSubnet(s);
                        update(state);
                    } catch (SecurityException se) {
                        handleError(se,
                                    textResource.uradminWriteTitle(),
                                    textResource.uradminWriteProblem(textResource.miscInbound()),
                                    UPDATING_INBOUND_ERROR);
                    } catch (ValidatorException ve) {
                        handleError(ve,
                                    textResource.uradminWriteTitle(),
                                    ve.getMessage(),
                                    INBOUND_VALIDATION_ERROR);
                    }
                });
            }
        });
    }

    private Border createSideAndTopSpacedBorder() {
        // 20 pixels above, 10 on the left and right, and none below.
        return BorderFactory.createEmptyBorder(20, 10, 0, 10);
    }

    /**
     * Copies one URAdminState into all four controls. Every successful read or write calls it, so
     * afterwards the panel shows the state the repository returned.
     */
    private void update(URAdminState state) {
        magicFilesToggle.setSelected(state.isAutorunEnabled());
        usbPortsToggle.setSelected(state.isUsbEnabled());

        ServiceInterface serviceInterface = state.getFirewall().getServiceInterface();
        // When the firewall has no service interface, both inbound fields are cleared instead of
        // keeping the old values.
        if (serviceInterface != null) {
            restrictTextField.setText(serviceInterface.getRestrictedSubnet());
            disablePortsTextField.setText(serviceInterface.getBlockedPorts());
        } else {
            restrictTextField.setText("");
            disablePortsTextField.setText("");
        }
    }

    /**
     * Gives other code the USB switch. It returns null before initComponents has run.
     */
    public OnOffSwitch usbPortToggle() {
        return usbPortsToggle;
    }

}
