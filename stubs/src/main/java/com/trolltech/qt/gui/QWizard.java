// Stand-in for Qt Jambi 4's QWizard (no registry serves Qt Jambi): pages in order, Back/Next/Finish/Cancel push buttons, fields.
package com.trolltech.qt.gui;

import java.util.ArrayList;
import java.util.List;

public class QWizard extends QDialog {
    private final List<QWizardPage> pages = new ArrayList<QWizardPage>();
    private int current = -1;
    private final QPushButton backButton;
    private final QPushButton nextButton;
    private final QPushButton finishButton;
    private final QPushButton cancelButton;

    public QWizard() {
        this(null);
    }

    public QWizard(QWidget parent) {
        super(parent);
        backButton = button("< &Back", "back()");
        nextButton = button("&Next >", "next()");
        finishButton = button("&Finish", "accept()");
        cancelButton = button("Cancel", "reject()");
        updateButtons();
    }

    private QPushButton button(String text, String slot) {
        QPushButton b = new QPushButton(this);
        b.setText(text);
        b.clicked.connect(this, slot);
        return b;
    }

    /** Adds the page as a child of the wizard and returns its id (0, 1, ...). */
    public int addPage(QWizardPage page) {
        page.setParent(this);
        page.wizard = this;
        page.completeChanged.connect(this, "updateButtons()");
        pages.add(page);
        updateButtons();
        return pages.size() - 1;
    }

    public QWizardPage currentPage() {
        return current < 0 ? null : pages.get(current);
    }

    /** The value of a field registered by any page (a trailing `*` of its name left out); null when unknown. */
    public Object field(String name) {
        for (QWizardPage p : pages) {
            if (p.fields.containsKey(name)) {
                return QWizardPage.valueOf(p.fields.get(name));
            }
        }
        return null;
    }

    /** Goes to the first page and initializes it. */
    public void restart() {
        current = -1;
        if (!pages.isEmpty()) {
            current = 0;
            pages.get(0).initializePage();
        }
        updateButtons();
    }

    /** Goes to the next page and initializes it. */
    public void next() {
        if (current >= 0 && current + 1 < pages.size()) {
            current++;
            pages.get(current).initializePage();
            updateButtons();
        }
    }

    public void back() {
        if (current > 0) {
            current--;
            updateButtons();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible && current < 0) {
            restart();
        }
        super.setVisible(visible);
    }

    @Override
    public int exec() {
        if (current < 0) {
            restart();
        }
        return super.exec();
    }

    @Override
    public void done(int result) {
        super.done(result);
        if (result == DialogCode.Rejected.value()) {
            current = -1;
        }
    }

    /** Back needs an earlier page; Next shows before the last page, Finish on it, both enabled on a complete page. */
    private void updateButtons() {
        if (backButton == null || cancelButton == null) {
            return;
        }
        QWizardPage page = currentPage();
        boolean complete = page != null && page.isComplete();
        boolean last = current == pages.size() - 1;
        backButton.setEnabled(current > 0);
        nextButton.setVisible(!last);
        nextButton.setEnabled(complete && !last);
        finishButton.setVisible(last);
        finishButton.setEnabled(complete && last);
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisible(i == current);
        }
    }
}
