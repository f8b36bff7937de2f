// Stand-in for Qt Jambi 4's QSignalEmitter (no registry serves Qt Jambi): signals call slots found by reflection.
package com.trolltech.qt;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class QSignalEmitter {
    private static final ThreadLocal<QSignalEmitter> sender = new ThreadLocal<QSignalEmitter>();
    private final List<AbstractSignal> signals = new ArrayList<AbstractSignal>();

    public static QSignalEmitter signalSender() {
        return sender.get();
    }

    public void disconnect(Object receiver) {
        for (AbstractSignal s : new ArrayList<AbstractSignal>(signals)) {
            s.disconnect(receiver);
        }
    }

    private static final class Connection {
        final Object receiver;
        final Method method;

        Connection(Object receiver, Method method) {
            this.receiver = receiver;
            this.method = method;
        }
    }

    public abstract class AbstractSignal {
        private final List<Connection> connections = new ArrayList<Connection>();
        private final QSignalEmitter owner;

        protected AbstractSignal(QSignalEmitter owner) {
            this.owner = owner == null ? QSignalEmitter.this : owner;
            QSignalEmitter.this.signals.add(this);
        }

        protected abstract int arity();

        public void connect(Object receiver, String slot) {
            Method m = findSlot(receiver, slot, arity());
            synchronized (connections) {
                connections.add(new Connection(receiver, m));
            }
        }

        /**
         * This stub matches a slot only by method name and ignores its parameter types, so
         * disconnecting "f(int)" also drops a connection to an overload f(String). Qt Jambi
         * matches the whole signature.
         */
        public boolean disconnect(Object receiver, String slot) {
            boolean removed = false;
            synchronized (connections) {
                for (Connection c : new ArrayList<Connection>(connections)) {
                    if ((receiver == null || c.receiver == receiver)
                            && (slot == null || slot.replace(" ", "").startsWith(c.method.getName() + "("))) {
                        connections.remove(c);
                        removed = true;
                    }
                }
            }
            return removed;
        }

        public boolean disconnect(Object receiver) {
            return disconnect(receiver, null);
        }

        /**
         * In this stub, every connected slot runs at once on the emitting thread, in connection
         * order. Qt Jambi instead queues the call when the receiver lives in another thread.
         */
        protected void emitArgs(Object... args) {
            List<Connection> targets;
            synchronized (connections) {
                targets = new ArrayList<Connection>(connections);
            }
            QSignalEmitter previous = sender.get();
            sender.set(owner);
            try {
                for (Connection c : targets) {
                    Object[] pass = new Object[c.method.getParameterTypes().length];
                    System.arraycopy(args, 0, pass, 0, pass.length);
                    try {
                        c.method.invoke(c.receiver, pass);
                    } catch (InvocationTargetException e) {
                        Throwable t = e.getCause();
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof Error) {
                            throw (Error) t;
                        }
                        throw new RuntimeException(t);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            } finally {
                sender.set(previous);
            }
        }
    }

    public class Signal0 extends AbstractSignal {
        public Signal0() {
            super(null);
        }

        public Signal0(QSignalEmitter owner) {
            super(owner);
        }

        protected int arity() {
            return 0;
        }

        public void emit() {
            emitArgs();
        }
    }

    public class Signal1<A> extends AbstractSignal {
        public Signal1() {
            super(null);
        }

        protected int arity() {
            return 1;
        }

        public void emit(A a) {
            emitArgs(a);
        }
    }

    public class Signal2<A, B> extends AbstractSignal {
        public Signal2() {
            super(null);
        }

        public Signal2(QSignalEmitter owner) {
            super(owner);
        }

        protected int arity() {
            return 2;
        }

        public void emit(A a, B b) {
            emitArgs(a, b);
        }
    }

    /** Finds "name(Type,...)" on the receiver's class or a superclass, whatever its visibility. */
    static Method findSlot(Object receiver, String slot, int arity) {
        if (receiver == null) {
            throw new QNoSuchSlotException("null receiver for slot " + slot);
        }
        String sig = slot.trim();
        int open = sig.indexOf('(');
        int close = sig.lastIndexOf(')');
        if (open < 0 || close < open) {
            throw new QNoSuchSlotException("Malformed slot signature: " + slot);
        }
        String name = sig.substring(0, open).trim();
        String inner = stripGenerics(sig.substring(open + 1, close)).trim();
        String[] types = inner.isEmpty() ? new String[0] : inner.split(",");
        if (types.length <= arity) {
            for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(name) && m.getParameterTypes().length == types.length
                            && typesMatch(m.getParameterTypes(), types)) {
                        m.setAccessible(true);
                        return m;
                    }
                }
            }
        }
        throw new QNoSuchSlotException("No such slot " + slot + " on " + receiver.getClass().getName());
    }

    private static String stripGenerics(String s) {
        StringBuilder b = new StringBuilder();
        int depth = 0;
        for (char ch : s.toCharArray()) {
            if (ch == '<') {
                depth++;
            } else if (ch == '>') {
                depth--;
            } else if (depth == 0) {
                b.append(ch);
            }
        }
        return b.toString();
    }

    private static boolean typesMatch(Class<?>[] params, String[] names) {
        for (int i = 0; i < params.length; i++) {
            String n = names[i].trim();
            Class<?> p = params[i];
            if (!(n.equals(p.getName()) || n.equals(p.getSimpleName()) || n.equals(p.getCanonicalName())
                    || n.equals(p.getName().substring(p.getName().lastIndexOf('.') + 1)))) {
                return false;
            }
        }
        return true;
    }
}
