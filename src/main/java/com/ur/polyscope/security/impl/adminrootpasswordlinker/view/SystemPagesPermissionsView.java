/*
 * Card panel listing one checkbox per permission from PermissionsService, each marking whether
 * that page requires the admin password, with the password footer at the bottom. The constructor
 * builds the checkboxes from availablePermissions, lays out the form and footer, and subscribes to
 * AdminLock. Each checkbox change is written straight back to the service. Lock and unlock events
 * disable and enable all the checkboxes. Leaving the card resets the footer's password field.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.view;

import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLockListener;
import com.ur.polyscope.security.adminrootpasswordlinker.view.RequireAdminPasswordFooter;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PermissionsService;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.CardPanel;
import com.ur.swing.FormBuilder;
import com.ur.swing.FormBuilder.PanelConstraints;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

@Singleton
public class SystemPagesPermissionsView extends CardPanel implements AdminLockListener {

    /**
     * Used both as the translation key prefix and as the checkbox component name, and so also as
     * the map key.
     */
    private static final String PERMISSIONS_PREFIX = "permissions.";

    private final RequireAdminPasswordFooter passwordFooter;
    private final PermissionsService service;
    /**
     * Filled in during construction by initializePanel; keys are the prefix plus the view name, in
     * the order the service returned the permissions.
     */
    private Map<String, JCheckBox> permissionCheckBoxes;

    @Inject
    SystemPagesPermissionsView(RequireAdminPasswordFooter passwordFooter,
                               ViewContext viewContext,
                               AdminLock adminLock,
                               PermissionsService service) {
        this.passwordFooter = passwordFooter;
        this.service = service;
        TextResource textResource = viewContext.getTextResource(TextResource.class);
        WidgetFactory widgetFactory = viewContext.createWidgetFactory();
        Function<PermissionsService.Permission, JCheckBox> factory = permissionToCheckBoxFunction(service, textResource, widgetFactory);

        // The form fills the centre and the footer's panel goes to BorderLayout.SOUTH.
        layoutPanel(initializePanel(viewContext.createFormBuilder(), textResource, factory), passwordFooter.getFooterPanel());
        add(passwordFooter.getFooterPanel(), BorderLayout.SOUTH);

        adminLock.addListener(this);
        setName(SystemPagesPermissionsView.class.getSimpleName());
    }

    private static Function<PermissionsService.Permission, JCheckBox> permissionToCheckBoxFunction(PermissionsService service,
                                                                                                  TextResource textResource,
                                                                                                  WidgetFactory widgetFactory) {
        return (PermissionsService.Permission permission) -> {
            String viewNameTranslation = textResource.get(PERMISSIONS_PREFIX + permission.viewName);
            JCheckBox result = widgetFactory.createCheckBox(viewNameTranslation);
            result.setName(PERMISSIONS_PREFIX + permission.viewName);
            // The initial selection is set before the item listener is attached, so building the
            // box does not write its state back to the service.
            result.setSelected(permission.requiresPassword);
            result.addItemListener((l) -> service.updatePermission(permission.viewName, result.isSelected()));
            return result;
        };
    }

    private JPanel initializePanel(final FormBuilder formBuilder,
                                   final TextResource textResource,
                                   final Function<PermissionsService.Permission, JCheckBox> componentFactory) {
        // Each checkbox takes a full row across both columns.
        BiFunction<FormBuilder, JCheckBox, FormBuilder> bindComponentToRow = (builder, checkBox) -> builder.component(checkBox, PanelConstraints.SPAN_2_COLUMNS).end();

        // Duplicate names keep the first checkbox (merge (a, b) -> a), and LinkedHashMap keeps the
        // service's order for the layout.
        permissionCheckBoxes = service.availablePermissions()
                .stream()
                .map(componentFactory)
                .collect(Collectors.toMap(
                        Component::getName,
                        checkBox -> checkBox,
                        (a, b) -> a,
                        LinkedHashMap::new));

        FormBuilder updatedFormBuilder = formBuilder.
                label(textResource.settingsPermissionsDescription(), PanelConstraints.SPAN_2_COLUMNS).end();

        // A sequential reduce adds the checkboxes as rows in map order; the combiner is used only
        // by parallel streams.
        updatedFormBuilder = permissionCheckBoxes.values()
                .stream()
                .reduce(updatedFormBuilder, bindComponentToRow, (a, b) -> a)
                ;

        return updatedFormBuilder.getCardPanel(textResource.settingsPermissionsTitle());
    }

    /*
        Places the passwordPanel at the bottom and lets the mainPanel take the remaining space.
     */
    private void layoutPanel(JPanel mainPanel, JPanel passwordPanel) {
        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);
        add(passwordPanel, BorderLayout.SOUTH);
    }

    List<JCheckBox> allPermissionSelectors() {
        // Returns a new list, so callers cannot change the map through it.
        return new ArrayList<>(permissionCheckBoxes.values());
    }

    JCheckBox permissionsSelector(String viewName) {
        // Callers pass the bare view name; null if no permission has that name.
        return permissionCheckBoxes.get(PERMISSIONS_PREFIX + viewName);
    }

    @Override
    public Object exit() {
        // Clears the footer's field background and error before the card is left.
        passwordFooter.resetPasswordField();
        return super.exit();
    }

    @Override
    public void doUnlock() {
        // Unlocking lets the user edit every permission.
        permissionCheckBoxes.values().forEach(checkBox -> checkBox.setEnabled(true));
    }

    @Override
    public void doLock() {
        permissionCheckBoxes.values().forEach(checkBox -> checkBox.setEnabled(false));
    }
}
