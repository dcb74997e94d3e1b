/*
 * Queues room contents and posts them one by one on the EventBus, each followed by an 18-second
 * pause while it is shown. enQueue appends to a static list and starts a Worker thread when none
 * is recorded. The worker takes the head, posts it and sleeps; once the list is empty it stops and
 * clears itself, so the next enQueue starts a new one. The static queue methods and enQueue's
 * block all lock the class object, so they exclude one another.
 */
package com.pridatra.app.tools;

import com.pridatra.app.entity.RoomContent;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

public class MarqueQueueManager extends Thread {

    private MarqueQueueManager() {
        // The list is created only here, so getInstance must run before any static method touches
        // it.
        pool = new LinkedList<>();
    }

    private static volatile MarqueQueueManager instance;

    public static MarqueQueueManager getInstance() {
        if (instance == null) {
            synchronized (MarqueQueueManager.class) {
                if (instance == null) {
                    instance = new MarqueQueueManager();
                }
            }
        }
        return instance;
    }

    private static LinkedList<RoomContent> pool;
    private static Worker worker;

    public static synchronized void clear() {
        pool.clear();
    }

    /**
     * An empty result also stops the recorded worker and forgets it, which is what lets enQueue
     * start a new one.
     */
    public static synchronized boolean QueueEmpty() {
        boolean result = pool.isEmpty();
        if (result) {
            if (worker != null) {
                worker.release();
            }
            worker = null;
        }
        return result;
    }

    public void enQueue(RoomContent value) {
        // While Constant.auditOrclose is set, messages are dropped rather than queued.
        if (Constant.auditOrclose) {
            return;
        }
        synchronized (MarqueQueueManager.class) {
            pool.addLast(value);//添加到尾
            if (worker == null) {
                worker = new Worker();
                worker.start();
            }
        }
    }

    public static synchronized RoomContent deQueue() {
        if (!pool.isEmpty()) {
            return pool.removeFirst();//移除首
        } else {
            return null;//空时返回null
        }

    }

    public static synchronized int QueueLength() {
        return pool.size();
    }

    public static synchronized RoomContent QueuePeek() {
        // LinkedList.getFirst throws NoSuchElementException when the list is empty.
        return pool.getFirst();
    }


    static class Worker extends Thread {
        private boolean isStart;

        private ReentrantLock lock = new ReentrantLock();
        private static final int SLEEP_TIME = 200;
        private static final int SHOWTIME = 18000;

        public void consume() {
        }

        public void release() {
            this.isStart = false;
        }

        @Override
        public void run() {
            super.run();
            isStart = true;
            if (pool == null) {
                return;
            }
            while (isStart) {
                // After QueueEmpty stops this worker, the loop sleeps 200 ms once more and then
                // exits because isStart is false.
                if (QueueEmpty()) {
                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                lock.lock();
                try {
                    // Each posted item is followed by an 18000 ms sleep, so one worker posts items
                    // at least that far apart.
                    RoomContent highMsg = deQueue();
                    EventBus.getDefault().post(highMsg);
                    // 展示期间等待
                    sleep(SHOWTIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
            }
        }
    }
}
