// Stand-in for the host application's view context: texts, widget and form factories, dialogs, help ids.
package com.ur.swing;

import com.google.inject.Injector;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.i18n.LocalizationResource;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JComponent;

@Singleton
public class ViewContext {

    private final Injector injector;
    private final ErrorDialogCreator dialogCreator;
    private final HelpIdAssigner helpIdAssigner = new HelpIdAssigner();

    @Inject
    public ViewContext(Injector injector, ErrorDialogCreator dialogCreator) {
        this.injector = injector;
        this.dialogCreator = dialogCreator;
    }

    /** The text resource bound to the given type. */
    public <T extends LocalizationResource> T getTextResource(Class<T> type) {
        return injector.getInstance(type);
    }

    public WidgetFactory createWidgetFactory() {
        return new WidgetFactory();
    }

    public FormBuilder createFormBuilder() {
        return new FormBuilder();
    }

    public ErrorDialogCreator getDialogCreator() {
        return dialogCreator;
    }

    public HelpIdAssigner getHelpIdAssigner() {
        return helpIdAssigner;
    }

    /** Links a component to its help page through the client property "helpId". */
    public static class HelpIdAssigner {

        public void assignHelpId(JComponent component, String helpId) {
            component.putClientProperty("helpId", helpId);
        }
    }
}
