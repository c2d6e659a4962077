/*
 * Prioritised unit of work for EChatWorker's queue, recycled through a static free list of at most
 * 50 instances. obtain pops from the list or allocates a new job, recycle clears every field and
 * pushes the job back, and compareTo orders jobs by what alone.
 */
package com.talvetor.echat.core.worker;

public class Job implements Comparable<Job> {
    public static final int RECONNECTION = 0;
    public static final int LOGIN = 1;
    public static final int SENDING = 2;
    public int what;
    public int arg0;
    public int arg1;
    public String arg2;
    public String arg3;
    public Object obj;

    // Pooling
    private static Job sPool;

    private static int sPoolSize = 0;

    private static final int MAX_POOL_SIZE = 50;

    // 用以控制sPool访问的锁
    private static final Object sPoolSync = new Object();

    private Job next;

    public static Job obtain(){
        synchronized (sPoolSync) {
            if (sPool != null) {
                Job m = sPool;
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new Job();
    }

    public void recycle(){

        // Clearing resets what to RECONNECTION, the zero value; once the pool holds 50 jobs, any
        // further recycled job is simply left for garbage collection.
        what = RECONNECTION;
        arg0 = 0;
        arg1 = 0;
        arg2 = null;
        arg3 = null;
        obj = null;

        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    @Override
    public int compareTo(Job another){

        if( what < another.what){
            return -1;
        }else if( what == another.what){
            // Equal kinds compare as 0, so the priority queue gives no order among, for example,
            // two sending jobs.
            return 0;
        }else{
            return 1;
        }
    }

}
