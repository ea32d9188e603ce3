#!/usr/bin/env python3
"""Build steps that Maven has no plugin for: the Android side of the build.

Run by exec-maven-plugin at generate-sources, from the project's root:
  1. copies src/main/java and stubs/ into target/src;
  2. unzips each AAR's classes (target/aar, put there by copy-dependencies) into target/classes;
  3. makes the AARs' resources readable for Debian's aapt 10 and runs aapt: R.java for the app and for every
     library package, and target/aapt/resources.ap_ that Robolectric reads;
  4. compiles R.java into target/classes.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# android: attributes newer than the framework-res.apk that aapt reads, with their real ids (android.R.attr)
EXTRA_ANDROID_ATTRS = {'lStar': '0x01010647'}


def newest(paths):
    return max((os.path.getmtime(p) for p in paths if os.path.exists(p)), default=0)


def copy_sources(root, target):
    out = os.path.join(target, 'src')
    shutil.rmtree(out, ignore_errors=True)
    for source_root in ('src/main/java', 'stubs'):
        for path in glob.glob(os.path.join(root, source_root, '**', '*.*'), recursive=True):
            if not path.endswith(('.kt', '.java')):
                continue
            dest = os.path.join(out, os.path.relpath(path, os.path.join(root, source_root)))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(path, dest)


def unzip_jar(data, classes):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith('/'):
                continue
            if entry.startswith('META-INF/') and not entry.endswith('.kotlin_module'):
                continue
            dest = os.path.join(classes, entry)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, 'wb') as f:
                f.write(jar.read(entry))


def fix_values(text, macros):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]*)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr( format="[^"]*")? name="(android:[^"]*)"( format="[^"]*")?', r'<attr name="\2"', text)
    text = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def prepare_res(aar_res, macros):
    """Rewrites one library's res folder in place so that aapt 10 reads it."""
    for folder in glob.glob(os.path.join(aar_res, '*')):
        match = re.search(r'-v(\d+)', os.path.basename(folder))
        if match and int(match.group(1)) >= 30:
            shutil.rmtree(folder)
    for path in glob.glob(os.path.join(aar_res, '*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        if '@macro/' in text:
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            text = fix_values(text, macros)
        else:
            text = text.replace('"@id/', '"@+id/')
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)


def extra_android_apk(target):
    folder = os.path.join(target, 'aapt', 'android-extra')
    apk = os.path.join(target, 'aapt', 'android-extra.apk')
    os.makedirs(os.path.join(folder, 'res', 'values'), exist_ok=True)
    with open(os.path.join(folder, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(folder, 'res', 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n')
        for name, ident in EXTRA_ANDROID_ATTRS.items():
            f.write(f'  <attr name="{name}" format="color"/>\n  <public type="attr" name="{name}" id="{ident}"/>\n')
        f.write('</resources>\n')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(folder, 'AndroidManifest.xml'),
                    '-S', os.path.join(folder, 'res'), '-I', FRAMEWORK, '-F', apk], check=True)
    return apk


def main():
    root = os.getcwd()
    target = os.path.join(root, 'target')
    classes = os.path.join(target, 'classes')
    copy_sources(root, target)
    aars = sorted(glob.glob(os.path.join(target, 'aar', '*.aar')))
    os.makedirs(classes, exist_ok=True)
    stamp = os.path.join(classes, '.aar-classes')
    aar_names = '\n'.join(os.path.basename(a) for a in aars)
    if newest(aars) > newest([stamp]) or not os.path.exists(stamp) or open(stamp).read() != aar_names:
        for aar in aars:
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        unzip_jar(z.read(entry), classes)
        with open(stamp, 'w') as f:
            f.write(aar_names)

    manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
    app_res = os.path.join(root, 'src', 'main', 'res')
    resources = os.path.join(target, 'aapt', 'resources.ap_')
    inputs = aars + [manifest, __file__] + glob.glob(os.path.join(app_res, '**', '*'), recursive=True)
    r_stamp = os.path.join(classes, '.r-classes')
    if (newest(inputs) <= newest([resources]) and os.path.exists(r_stamp)
            and open(r_stamp).read() == aar_names):
        return
    lib_res_root = os.path.join(target, 'aar-res')
    shutil.rmtree(lib_res_root, ignore_errors=True)
    lib_res, packages = [], []
    macros = {}
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            if any(n.startswith('res/') and not n.endswith('/') for n in names):
                z.extractall(os.path.join(lib_res_root, name), [n for n in names if n.startswith('res/')])
                lib_res.append(os.path.join(lib_res_root, name, 'res'))
            r_txt = z.read('R.txt').decode() if 'R.txt' in names else ''
            if r_txt.strip():
                package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
                packages.append(package)
    for res in lib_res:
        for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
            with open(path, encoding='utf-8') as f:
                for m in re.finditer(r'<macro name="([^"]*)">([^<]*)</macro>', f.read()):
                    macros[m.group(1)] = m.group(2).strip()
    for res in lib_res:
        prepare_res(res, macros)

    generated = os.path.join(target, 'generated-sources', 'aapt')
    shutil.rmtree(generated, ignore_errors=True)
    os.makedirs(generated)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', app_res]
    for res in lib_res:
        command += ['-S', res]
    command += ['-I', FRAMEWORK, '-I', extra_android_apk(target), '-J', generated,
                '--extra-packages', ':'.join(sorted(set(packages))), '-F', resources]
    subprocess.run(command, check=True)

    sources = glob.glob(os.path.join(generated, '**', 'R.java'), recursive=True)
    for path in sources:
        with open(path, encoding='utf-8') as f:
            text = f.read()
        text = re.sub(r'/\*.*?\*/', '', text, flags=re.S)
        text = re.sub(r'\n\s*\n', '\n', text)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes] + sources, check=True)
    with open(r_stamp, 'w') as f:
        f.write(aar_names)


if __name__ == '__main__':
    sys.exit(main())
