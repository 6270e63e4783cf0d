/* Stand-in for diskid32, the Windows JNI library that DiskID (default package) loads to read the
 * id of this machine's hard disk (a device). Java_DiskID_getHardDriveComputerID fills the char
 * array it is given with the serial number of the disk that holds "/" (the serial or
 * device/serial file of /sys/dev/block/MAJOR:MINOR, or of its parent disk for a partition), or
 * with /etc/machine-id where the root has no block device (a container's overlay root). DiskID
 * joins the two trimmed halves of the array, so the id fills the start and the rest stays blank.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o libdiskid32.so stubs/native/diskid32.c
 * and run Java with -Djava.library.path=<the folder of libdiskid32.so>.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/sysmacros.h>

/* The first line of a file, without its line end; 0 when there is none. */
static size_t readLine(const char *path, char *id, int size) {
    FILE *f = fopen(path, "r");
    size_t n = 0;
    if (f) {
        if (fgets(id, size, f)) n = strcspn(id, "\r\n");
        fclose(f);
    }
    id[n] = 0;
    return n;
}

JNIEXPORT jcharArray JNICALL Java_DiskID_getHardDriveComputerID(JNIEnv *env, jobject self, jcharArray pcid) {
    static const char *files[] = {"serial", "device/serial", "../serial", "../device/serial"};
    char id[1024] = "", path[256];
    struct stat root;
    size_t n = 0, i;
    jsize len = (*env)->GetArrayLength(env, pcid);
    jchar *out;
    if (stat("/", &root) == 0)
        for (i = 0; i < 4 && n == 0; i++) {
            snprintf(path, sizeof path, "/sys/dev/block/%u:%u/%s", major(root.st_dev), minor(root.st_dev), files[i]);
            n = readLine(path, id, sizeof id);
        }
    if (n == 0) n = readLine("/etc/machine-id", id, sizeof id);
    out = (*env)->GetCharArrayElements(env, pcid, NULL);
    for (i = 0; i < (size_t) len; i++) out[i] = i < n ? (unsigned char) id[i] : ' ';
    (*env)->ReleaseCharArrayElements(env, pcid, out, 0);
    return pcid;
}
