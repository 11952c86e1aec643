/*
 * Holds the suspended state of ContactsRepository.findNewContacts: label records the resume point,
 * L$0 and Z$0 keep saved values, and result receives the value delivered when the coroutine
 * resumes.
 */
package app.jawab.chat.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "app.jawab.chat.repository.ContactsRepository", f = "ContactsRepository.kt", l = {162}, m = "findNewContacts")
/* compiled from: ContactsRepository.kt */
public final class FindNewContactsContinuation extends ContinuationImpl {
    public Object L$0;
    public boolean Z$0;
    public int label;
    public Object result;
    public final ContactsRepository this$0;

    public FindNewContactsContinuation(ContactsRepository contactsRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = contactsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Under the Kotlin coroutine convention, setting the top bit of label marks this
        // continuation as resuming, so findNewContacts continues from its saved fields.
        this.label |= 0x80000000;
        return this.this$0.findNewContacts(null, false, this);
    }
}
