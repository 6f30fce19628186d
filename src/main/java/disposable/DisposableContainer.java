/*
 * Keeps disposables so they can all be disposed together. With mode 0 they are stored in a
 * LinearProbeSet, and with any other mode in a LinkedList; either one sits in the untyped
 * disposables field. Every method checks the volatile disposed flag once without a lock and again
 * inside synchronized(this). After disposal, adds dispose their argument at once and removals
 * return false. dispose takes the storage under the lock, then disposes each element outside it
 * and rethrows any collected failures only after every element has been tried.
 */
package disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import androidx.annotation.NonNull;

import ixsavio.dmui.TaskUtils;

import collection.LinearProbeSet;

import common.ImageResolver;

import errorutil.ErrorWrapper;

import exceptions.MultipleErrorsException;

public final class DisposableContainer implements Disposable {
    /**
     * Picks the storage type: 0 means LinearProbeSet and any other value means LinkedList. Being
     * final, it keeps every cast of disposables in this class consistent.
     */
    public final int mode;

    /**
     * Null until the first add, and set back to null by dispose, so every reader checks it for
     * null before casting.
     */
    public Object disposables;

    /**
     * Volatile so that the unlocked first check in each method sees a disposal made on another
     * thread. It only ever goes from false to true.
     */
    public volatile boolean disposed;


    /**
     * For tracking disposables to be disposed together
     */
    public DisposableContainer(int mode) {
        this.mode = mode;
    }

    /**
     * Add a disposable to the container. If the container is disposed already then just this
     * disposable will be disposed.
     */
    public boolean addDisposable(@NonNull Disposable disposable) {
        // Both branches return true when the disposable is stored. When the container is already
        // disposed, they dispose the argument at once and return false.
        switch (mode) {
            case 0:
                if (!this.disposed) {
                    synchronized (this) {
                        // Checked again under the lock because dispose may have run after the
                        // unlocked check.
                        if (!this.disposed) {
                            LinearProbeSet set = (LinearProbeSet) this.disposables;
                            if (set == null) {
                                set = new LinearProbeSet();
                                // 16 slots, filled up to 75%
                                int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                                // numberOfLeadingZeros(15) is 28, so capacity is 1 << 4 = 16, mask
                                // is 15 for wrapping slot indexes, and maxSize is 12.
                                set.mask = capacity - 1;
                                set.maxSize = (int) (0.75F * capacity);
                                set.keys = new Object[capacity];
                                this.disposables = set;
                            }

                            set.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
            default:
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            LinkedList<Disposable> list = (LinkedList) this.disposables;
                            if (list == null) {
                                // LinkedList keeps duplicates, so a disposable added twice is
                                // stored twice and is disposed twice by dispose.
                                list = new LinkedList<Disposable>();
                                this.disposables = list;
                            }
                            list.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
        }
    }


    /**
     * Remove a single disposable without disposing it.
     */
    public boolean removeDisposable(Disposable disposable) {
        // Returns true only if the disposable was found and removed while the container was live.
        // It is never disposed here, and once disposed is set this returns false.
        switch (mode) {

            case 0:
                // The null check runs before the disposed check, so it applies even on a disposed
                // container.
                TaskUtils.requireNonNull(disposable, "disposables is null");
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            LinearProbeSet set = (LinearProbeSet) this.disposables;
                            if (set != null) {
                                // linear probing lookup of the disposable's slot
                                Object[] keys = (Object[]) set.keys;
                                int mask = set.mask;
                                // The hash code is multiplied by a fixed constant and its upper 16
                                // bits are folded into the lower ones, which after masking gives a
                                // start slot in 0..mask. The search then steps one slot at a time,
                                // wrapping through the mask, until it finds an equal key or an
                                // empty slot.
                                int hash = disposable.hashCode() * -1640531527;
                                int pos = (hash ^ hash >>> 16) & mask;
                                Object current = keys[pos];
                                if (current != null) {
                                    if (!current.equals(disposable)) {
                                        do {
                                            pos = pos + 1 & mask;
                                            current = keys[pos];
                                            if (current == null) {
                                                return false;
                                            }
                                        } while (!current.equals(disposable));
                                    }
                                    set.removeEntry(pos, mask, keys);
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            default:
                TaskUtils.requireNonNull(disposable, "Disposable item is null");
                if (!this.disposed) {
                    synchronized (this) {
                        if (!this.disposed) {
                            LinkedList list = (LinkedList) this.disposables;
                            if (list != null) {
                                // LinkedList.remove drops only the first equal element, so a
                                // disposable added twice needs two removals.
                                boolean found = list.remove(disposable);

                                if (found) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
        }
    }

    /**
     * Remove a single disposable and dispose it if successful.
     */
    public boolean removeAndDispose(Disposable disposable) {
        // Disposal depends on a successful removal, so a disposable not held here, or held by an
        // already disposed container, is left alone.
        if (removeDisposable(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Only the first caller gets past the locked check. It takes the storage and nulls the field
     * under the lock, then disposes outside it, so concurrent add and remove calls see disposed as
     * true without waiting on element dispose calls.
     */
    @Override
    public void dispose() {

        switch (mode) {
            case 0:
                if (!this.disposed) {
                    LinearProbeSet set;
                    synchronized (this) {
                        if (this.disposed) {
                            return;
                        }
                        this.disposed = true;

                        set = (LinearProbeSet) this.disposables;
                        this.disposables = null;

                    }
                    if (set == null) {
                        return;
                    }
                    List<Throwable> errors = null;

                    Object[] keys = (Object[]) set.keys;
                    // Walks the raw slot array and skips empty slots.
                    for (Object k : keys) {
                        if (k instanceof Disposable) {
                            try {
                                ((Disposable) k).dispose();
                            } catch (Throwable ex) {
                                // Each throwable goes to ImageResolver.throwIfFatal first, and is
                                // then collected so that the remaining elements still get
                                // disposed.
                                ImageResolver.throwIfFatal(ex);
                                if (errors == null) {
                                    errors = new ArrayList<>();
                                }
                                errors.add(ex);
                            }
                        }
                    }
                    // A single failure is thrown in its wrapped form; two or more are thrown
                    // together as a MultipleErrorsException.
                    if (errors != null) {
                        if (errors.size() == 1) {
                            throw ErrorWrapper.wrap(errors.get(0));
                        }
                        throw new MultipleErrorsException(errors);
                    }
                }
                return;
            default:
                if (!this.disposed) {
                    List<Disposable> list;
                    synchronized (this) {
                        if (this.disposed) {
                            return;
                        }
                        this.disposed = true;
                        list = (LinkedList) this.disposables;
                        this.disposables = null;
                    }
                    if (list == null) {
                        return;
                    }
                    List<Throwable> errors = null;
                    for (Disposable disposable : list) {
                        try {
                            disposable.dispose();
                        } catch (Throwable ex) {
                            ImageResolver.throwIfFatal(ex);
                            if (errors == null) {
                                errors = new ArrayList<>();
                            }
                            errors.add(ex);
                        }
                    }
                    if (errors != null) {
                        if (errors.size() == 1) {
                            throw ErrorWrapper.wrap(errors.get(0));
                        }
                        throw new MultipleErrorsException(errors);
                    }
                }
                return;
        }

    }
}
