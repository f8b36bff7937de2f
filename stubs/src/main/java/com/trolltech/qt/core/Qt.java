// Stand-in for Qt Jambi 4's Qt namespace (no registry serves Qt Jambi): the enums and flags the project names.
package com.trolltech.qt.core;

import com.trolltech.qt.QFlags;
import com.trolltech.qt.QtEnumerator;

public final class Qt {
    private Qt() {
    }

    public enum AlignmentFlag implements QtEnumerator {
        AlignLeft(1),
        AlignRight(2),
        AlignHCenter(4),
        AlignJustify(8),
        AlignTop(32),
        AlignBottom(64),
        AlignVCenter(128),
        AlignCenter(132);

        private final int value;

        AlignmentFlag(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static Alignment createQFlags(AlignmentFlag... flags) {
            return new Alignment(flags);
        }
    }

    public static final class Alignment extends QFlags<AlignmentFlag> {
        public Alignment(AlignmentFlag... flags) {
            super(flags);
        }
    }

    /**
     * Only NoBrush and SolidPattern exist here; Qt Jambi's BrushStyle also has the dense, line and
     * gradient patterns.
     */
    public enum BrushStyle implements QtEnumerator {
        NoBrush(0),
        SolidPattern(1);

        private final int value;

        BrushStyle(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum CaseSensitivity implements QtEnumerator {
        CaseInsensitive(0),
        CaseSensitive(1);

        private final int value;

        CaseSensitivity(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum CheckState implements QtEnumerator {
        Unchecked(0),
        PartiallyChecked(1),
        Checked(2);

        private final int value;

        CheckState(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static CheckState resolve(int value) {
            for (CheckState e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            throw new IllegalArgumentException("No CheckState with value " + value);
        }
    }

    /**
     * Only two of Qt's cursor shapes exist here; Qt Jambi also defines others such as CrossCursor
     * and IBeamCursor.
     */
    public enum CursorShape implements QtEnumerator {
        ArrowCursor(0),
        WaitCursor(3);

        private final int value;

        CursorShape(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum DockWidgetArea implements QtEnumerator {
        NoDockWidgetArea(0),
        LeftDockWidgetArea(1),
        RightDockWidgetArea(2),
        TopDockWidgetArea(4),
        BottomDockWidgetArea(8);

        private final int value;

        DockWidgetArea(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static DockWidgetArea resolve(int value) {
            for (DockWidgetArea e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            throw new IllegalArgumentException("No DockWidgetArea with value " + value);
        }
    }

    public enum FocusPolicy implements QtEnumerator {
        NoFocus(0),
        TabFocus(1),
        ClickFocus(2),
        StrongFocus(11),
        WheelFocus(15);

        private final int value;

        FocusPolicy(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum ItemFlag implements QtEnumerator {
        NoItemFlags(0),
        ItemIsSelectable(1),
        ItemIsEditable(2),
        ItemIsDragEnabled(4),
        ItemIsDropEnabled(8),
        ItemIsUserCheckable(16),
        ItemIsEnabled(32);

        private final int value;

        ItemFlag(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static final class ItemFlags extends QFlags<ItemFlag> {
        public ItemFlags(ItemFlag... flags) {
            super(flags);
        }
    }

    public static final class ItemDataRole {
        public static final int DisplayRole = 0;
        public static final int DecorationRole = 1;
        public static final int EditRole = 2;
        public static final int CheckStateRole = 10;
        public static final int UserRole = 32;

        private ItemDataRole() {
        }
    }

    /**
     * Only some of Qt's keys are defined here: F2 and the other function keys, punctuation and
     * many more are not.
     */
    public enum Key implements QtEnumerator {
        Key_Escape(16777216),
        Key_Tab(16777217),
        Key_Backtab(16777218),
        Key_Backspace(16777219),
        Key_Return(16777220),
        Key_Enter(16777221),
        Key_Insert(16777222),
        Key_Delete(16777223),
        Key_Home(16777232),
        Key_End(16777233),
        Key_Left(16777234),
        Key_Up(16777235),
        Key_Right(16777236),
        Key_Down(16777237),
        Key_PageUp(16777238),
        Key_PageDown(16777239),
        Key_Shift(16777248),
        Key_Control(16777249),
        Key_Alt(16777251),
        Key_F1(16777264),
        Key_Space(32),
        Key_0(48),
        Key_1(49),
        Key_2(50),
        Key_3(51),
        Key_4(52),
        Key_5(53),
        Key_6(54),
        Key_7(55),
        Key_8(56),
        Key_9(57),
        Key_A(65),
        Key_B(66),
        Key_C(67),
        Key_D(68),
        Key_E(69),
        Key_F(70),
        Key_G(71),
        Key_H(72),
        Key_I(73),
        Key_J(74),
        Key_K(75),
        Key_L(76),
        Key_M(77),
        Key_N(78),
        Key_O(79),
        Key_P(80),
        Key_Q(81),
        Key_R(82),
        Key_S(83),
        Key_T(84),
        Key_U(85),
        Key_V(86),
        Key_W(87),
        Key_X(88),
        Key_Y(89),
        Key_Z(90),
        Key_unknown(33554431);

        private final int value;

        Key(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static Key resolve(int value) {
            for (Key e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            // Any value not listed, including real Qt key codes such as F2's, gives Key_unknown
            // here, while Qt Jambi returns the constant for each key Qt defines.
            return Key_unknown;
        }
    }

    public enum LayoutDirection implements QtEnumerator {
        LeftToRight(0),
        RightToLeft(1);

        private final int value;

        LayoutDirection(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Qt's extra buttons XButton1 and XButton2 are not defined here.
     */
    public enum MouseButton implements QtEnumerator {
        NoButton(0),
        LeftButton(1),
        RightButton(2),
        MidButton(4);

        private final int value;

        MouseButton(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum Orientation implements QtEnumerator {
        Horizontal(1),
        Vertical(2);

        private final int value;

        Orientation(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum SortOrder implements QtEnumerator {
        AscendingOrder(0),
        DescendingOrder(1);

        private final int value;

        SortOrder(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum ToolBarArea implements QtEnumerator {
        LeftToolBarArea(1),
        RightToolBarArea(2),
        TopToolBarArea(4),
        BottomToolBarArea(8);

        private final int value;

        ToolBarArea(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum ToolButtonStyle implements QtEnumerator {
        ToolButtonIconOnly(0),
        ToolButtonTextOnly(1),
        ToolButtonTextBesideIcon(2),
        ToolButtonTextUnderIcon(3);

        private final int value;

        ToolButtonStyle(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Only some of Qt's window types and hints are here; Qt Jambi also has SplashScreen, ToolTip,
     * WindowStaysOnTopHint and others.
     */
    public enum WindowType implements QtEnumerator {
        Widget(0),
        Window(1),
        Dialog(3),
        Popup(9),
        Tool(11),
        FramelessWindowHint(2048),
        CustomizeWindowHint(33554432);

        private final int value;

        WindowType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static final class WindowFlags extends QFlags<WindowType> {
        public WindowFlags(WindowType... flags) {
            super(flags);
        }
    }
}
