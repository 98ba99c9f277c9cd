// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.bus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;

/** A small message bus: subscribers register an action under a token; sending the token runs them. */
public class Messenger {
    private static final Messenger DEFAULT = new Messenger();

    private final List<Entry> entries = new ArrayList<>();

    private static class Entry {
        final Object subscriber;
        final Object token;
        final BindingAction action;

        Entry(Object subscriber, Object token, BindingAction action) {
            this.subscriber = subscriber;
            this.token = token;
            this.action = action;
        }
    }

    public static Messenger getDefault() {
        return DEFAULT;
    }

    /**
     * Each entry holds its subscriber and action strongly, so they stay registered until
     * unregister is called; the library's Messenger keeps them through weak references.
     */
    public synchronized void register(Object subscriber, Object token, BindingAction action) {
        entries.add(new Entry(subscriber, token, action));
    }

    public synchronized void unregister(Object subscriber) {
        Iterator<Entry> it = entries.iterator();
        while (it.hasNext()) {
            if (it.next().subscriber == subscriber) {
                it.remove();
            }
        }
    }

    public void sendNoMsg(Object token) {
        List<Entry> targets = new ArrayList<>();
        synchronized (this) {
            for (Entry e : entries) {
                if (token.equals(e.token)) {
                    targets.add(e);
                }
            }
        }
        for (Entry e : targets) {
            e.action.call();
        }
    }
}
